package com.google.vr.gvr.platform.android;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;

import com.google.vr.cardboard.CardboardGLSurfaceView;
import com.google.vr.ndk.base.GvrApi;

import java.util.concurrent.CountDownLatch;

/**
 * GL surface view that forwards touch and lifecycle events to its {@link VrAppRenderer}.
 */
public class VrAppView extends CardboardGLSurfaceView {

  /** TAG for logging. */
  private static final String TAG = VrAppView.class.getSimpleName();

  /** Whether a touch gesture is in progress. */
  private boolean touchActive;

  VrAppRenderer renderer;
  GvrApi gvrApi;
  CountDownLatch shutdownLatch;

  /**
   * Constructor for VrAppView
   *
   * @param context Context in which the view resides.
   */
  public VrAppView(Context context) {
    super(context, null);
  }

  /** A view that draws with the renderer and refreshes the GvrApi's display metrics. */
  public VrAppView(Context context, VrAppRenderer renderer, GvrApi gvrApi) {
    this(context);
    this.renderer = renderer;
    this.gvrApi = gvrApi;
    setRenderer(renderer);
  }

  /**
   * Once a gesture starts, every event until its up or cancel is reported as consumed; only events
   * outside a gesture reach the base view.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean done = true;

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Mark the start of a touch gesture.
        touchActive = true;
        renderer.onTouchDown();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Mark the end of a touch gesture.
        touchActive = false;
        break;
      default:
        // Capture all events within a gesture by marking the event consumed.
        if (!touchActive) {
          done = super.onTouchEvent(event);
        }
        break;
    }
    return done;
  }

  @Override
  protected void onDetachedFromWindow() {
    // The renderer shuts down on the GL thread while this thread waits on the latch, so shutdown
    // finishes before the base view detaches.
    if (renderer != null) {
      // A non-null latch means a shutdown is already waiting, so a second call does not queue
      // another one.
      if (shutdownLatch == null) {
        shutdownLatch = new CountDownLatch(1);
        queueEvent(new Runnable() {
          public void run() {
            // Counting down after shutdown releases the thread waiting in onDetachedFromWindow.
            renderer.shutdown();
            shutdownLatch.countDown();
          }
        });
        try {
          shutdownLatch.await();
        } catch (InterruptedException e) {
          // On interruption the wait ends without knowing whether shutdown has finished.
          Log.e(TAG, "Interrupted during shutdown: " + e.toString());
        }
        shutdownLatch = null;
      }
      super.onDetachedFromWindow();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The renderer resumes after the base view, and the display refresh is then queued for the GL
    // thread.
    renderer.onResume();
    queueEvent(new Runnable() {
      public void run() {
        // This runs later on the queue, so the renderer is checked for null here.
        if (renderer != null) {
          renderer.refreshDisplay();
        }
      }
    });
  }

  @Override
  public void onPause() {
    // Pausing runs in the reverse order of resuming: the renderer pauses before the base view.
    renderer.onPause();
    super.onPause();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    queueEvent(new Runnable() {
      public void run() {
        // Metrics are refreshed first, so the renderer refreshes against the updated metrics.
        gvrApi.refreshDisplayMetrics();
        renderer.refreshDisplay();
      }
    });
  }

  class QueuedEventTask implements Runnable {
    /**
     * Passes a queued event to the renderer and skips it when no renderer is set.
     */
    public void run() {
      if (renderer != null) {
        renderer.onQueuedEvent();
      }
    }
  }

  class RefreshDisplayMetricsTask implements Runnable {
    public void run() {
      // Refreshes display metrics only and leaves the renderer untouched.
      gvrApi.refreshDisplayMetrics();
    }
  }

  class ReconnectSensorsTask implements Runnable {
    public void run() {
      // Only reconnects sensors; metrics and the renderer are not refreshed.
      gvrApi.reconnectSensors();
    }
  }
}

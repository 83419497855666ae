// Stand-in for the VR view library's GvrView (outside code): plain, it runs its renderer's frame callbacks and queued events on a thread of its own, with a head pose a caller can set.
package com.google.vr.sdk.base;

import android.content.Context;
import android.opengl.Matrix;
import android.widget.FrameLayout;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GvrView extends FrameLayout {
  /** Frame callbacks, all run on the view's thread. */
  public interface FrameRenderer {
    void onSurfaceCreated();

    /** The head's pose in this frame. */
    void onNewFrame(HeadTransform headTransform);

    /** Called for the left eye, then the right one. */
    void onDrawEye(Eye eye);

    void onRendererShutdown();
  }

  private static final long FRAME_NANOS = 16_666_667L;
  /** Half the distance between the eyes, in metres. */
  private static final float HALF_EYE_DISTANCE = 0.032f;

  private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
  private final Runnable stop = new Runnable() {
    @Override
    public void run() {}
  };
  private final float[] headView = new float[16];
  private final Eye leftEye = new Eye(Eye.LEFT);
  private final Eye rightEye = new Eye(Eye.RIGHT);
  private final GvrViewerParams viewerParams = new GvrViewerParams();
  private FrameRenderer renderer;
  private volatile ScreenParams screenParams;
  private Thread thread;
  private volatile boolean drawing;

  public GvrView(Context context) {
    super(context);
    Matrix.setIdentityM(headView, 0);
  }

  /** Set before the first onResume. */
  public void setRenderer(FrameRenderer renderer) {
    this.renderer = renderer;
  }

  public GvrViewerParams getGvrViewerParams() {
    return viewerParams;
  }

  /** The screen's size, once the view is laid out; null before. */
  public ScreenParams getScreenParams() {
    return screenParams;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    screenParams = new ScreenParams(width, height);
  }

  /** The pose of the next frames: world coordinates to the head's, a 4x4 matrix. */
  public void setHeadView(float[] matrix) {
    synchronized (headView) {
      System.arraycopy(matrix, 0, headView, 0, 16);
    }
  }

  /** Runs the runnable on the view's thread, after the events queued before it. */
  public void queueEvent(Runnable runnable) {
    events.add(runnable);
  }

  /**
   * Draws frames on the view's thread until onPause; the first call starts the thread. Queued
   * events run before the next frame, so the renderer's surface is created after those queued
   * before it.
   */
  public void onResume() {
    drawing = true;
    if (thread == null) {
      thread = new Thread(new Runnable() {
        @Override
        public void run() {
          drawFrames();
        }
      }, "GvrView");
      thread.start();
    }
  }

  public void onPause() {
    drawing = false;
  }

  /** Runs the renderer's shutdown after the queued events and ends the thread. */
  public void shutdown() {
    drawing = false;
    if (thread != null && thread != Thread.currentThread()) {
      events.add(stop);
      try {
        thread.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      thread = null;
    }
  }

  /**
   * Frames run on a plain thread that makes no EGL context or surface, unlike the library's view,
   * which draws through a GL surface, so GL calls in the renderer's callbacks have no current
   * context here.
   */
  private void drawFrames() {
    boolean created = false;
    long nextFrame = System.nanoTime();
    try {
      while (true) {
        long wait = drawing ? nextFrame - System.nanoTime() : FRAME_NANOS;
        Runnable event = events.poll(Math.max(0, wait), TimeUnit.NANOSECONDS);
        if (event == stop) {
          if (created) {
            renderer.onRendererShutdown();
          }
          return;
        }
        if (event != null) {
          event.run();
        } else if (drawing) {
          if (!created) {
            renderer.onSurfaceCreated();
            created = true;
          }
          drawFrame();
          nextFrame = System.nanoTime() + FRAME_NANOS;
        }
      }
    } catch (InterruptedException e) {
      // The thread ends.
    }
  }

  private void drawFrame() {
    float[] head = new float[16];
    synchronized (headView) {
      System.arraycopy(headView, 0, head, 0, 16);
    }
    renderer.onNewFrame(new HeadTransform(head));
    drawEye(leftEye, HALF_EYE_DISTANCE, head);
    drawEye(rightEye, -HALF_EYE_DISTANCE, head);
  }

  private void drawEye(Eye eye, float offset, float[] head) {
    float[] translation = new float[16];
    Matrix.setIdentityM(translation, 0);
    Matrix.translateM(translation, 0, offset, 0, 0);
    Matrix.multiplyMM(eye.eyeView, 0, translation, 0, head, 0);
    renderer.onDrawEye(eye);
  }
}

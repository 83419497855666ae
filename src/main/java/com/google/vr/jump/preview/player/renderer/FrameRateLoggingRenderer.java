package com.google.vr.jump.preview.player.renderer;

import android.os.SystemClock;
import android.util.Log;

import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrViewerParams;

/**
 * A {@link Renderer} which logs the average frame rate every five seconds.
 */
public class FrameRateLoggingRenderer implements Renderer {

  private static final String TAG = "FrameRateLoggingRenderer";

  // Number of frames rendered since the last log.
  private int frameCount = 0;

  // Time elapsed since the last log, in milliseconds.
  private long totalElapsed = 0L;

  // The last time a frame was rendered.
  private long lastFrameTime = 0L;

  @Override
  public final void initialize() {}

  @Override
  public final void release() {}

  @Override
  public final void onFrame() {
    long currentTime = SystemClock.elapsedRealtime();
    // The first frame only records a timestamp, and intervals are counted from the second frame
    // on. Zero in lastFrameTime means no frame has been seen yet.
    if (lastFrameTime == 0L) {
      lastFrameTime = currentTime;
    } else {
      totalElapsed += (currentTime - lastFrameTime);
      lastFrameTime = currentTime;
      frameCount++;

      // For example, 301 frames over 5010 ms log about 60.1 fps. Both counters then reset, but
      // lastFrameTime keeps the next interval continuous.
      if (totalElapsed > 5000L) {
        float frameRate = frameCount / ((float)totalElapsed) * 1000.0f;
        Log.e(TAG, "Average Frame rate: " + frameRate);

        frameCount = 0;
        totalElapsed = 0L;
      }
    }
  }

  @Override
  public final void renderEye(Eye eye, GvrViewerParams params) {}

}

package com.google.vr.jump.preview.player.texture;

import android.graphics.SurfaceTexture;

// Schedules the texture update on the GL thread whenever a new frame is available.
class VideoTexture$OnFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // This callback may arrive on any thread, so it only schedules the update. updateTexImage must
    // run on the GL thread.
    this.videoTexture.scheduler.runOnGlThread(videoTexture.updateSurfaceRunnable);
  }
  private VideoTexture videoTexture;

  VideoTexture$OnFrameAvailableListener(VideoTexture texture) {
    this.videoTexture = texture;
  }
}

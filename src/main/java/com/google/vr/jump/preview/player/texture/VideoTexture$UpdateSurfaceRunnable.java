package com.google.vr.jump.preview.player.texture;

// Latches the newest frame into the texture and notifies the update listener.
class VideoTexture$UpdateSurfaceRunnable implements Runnable {

  @Override
  public void run() {
    // A scheduled update can run after delete() has nulled surfaceTexture. This check turns it
    // into a no-op.
    if (this.videoTexture.surfaceTexture != null) {
      this.videoTexture.surfaceTexture.updateTexImage();
      if (this.videoTexture.updateListener != null) {
        this.videoTexture.updateListener.onFrameUpdated(this.videoTexture.surfaceTexture);
      }
    }
  }
  private VideoTexture videoTexture;

  VideoTexture$UpdateSurfaceRunnable(VideoTexture texture) {
    this.videoTexture = texture;
  }
}

package com.google.vr.jump.preview.player.texture;

import android.graphics.SurfaceTexture;

import com.google.vr.libraries.gl.GlThread;

/**
 * Set through VideoTexture.updateListener. When it is null, frames are latched without
 * notification.
 */
public interface VideoTexture$OnUpdateListener {
  /**
   * Called on the GL thread after a new frame has been latched into
   * {@link VideoTexture#surfaceTexture}.
   */
  @GlThread
  void onFrameUpdated(SurfaceTexture surfaceTexture);
}

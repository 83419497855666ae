package com.google.vr.jump.preview.player.renderer;

import com.google.vr.libraries.gl.GlThread;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrViewerParams;

/**
 * A Renderer knows how to render stuff! A Renderer may optionally be initialized and released if it
 * requires OpenGL resource management.
 */
@GlThread
public interface Renderer {
  /**
   * All methods run on the GL thread. initialize and release bracket any GL resources a renderer
   * owns.
   */
  void initialize();
  void release();
  void onFrame();
  void renderEye(Eye eye, GvrViewerParams params);
}

/*
 * Forwards every Renderer call to whatever renderer the public delegate field holds at call time,
 * so the target can be swapped between frames; while the field is null, each call does nothing.
 */
package com.google.vr.jump.preview.player.renderer;

import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrViewerParams;

public class DelegateRenderer implements Renderer {

  // A delegate component to perform operations.
  public Renderer delegate;

  @Override
  public final void initialize() {
    if (delegate != null) {
      delegate.initialize();
    }
  }

  @Override
  public final void release() {
    if (delegate != null) {
      delegate.release();
    }
  }

  @Override
  public final void onFrame() {
    if (delegate != null) {
      delegate.onFrame();
    }
  }

  @Override
  public final void renderEye(Eye eye, GvrViewerParams params) {
    if (delegate != null) {
      delegate.renderEye(eye, params);
    }
  }
}

package com.google.vr.jump.preview.player.renderer;

import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrViewerParams;

import java.util.List;

import unnamed.NullCheck;

/**
 * A {@link Renderer} which delegates to an ordered list of sub-renderers.
 */
public class ListDelegateRenderer implements Renderer {

  /** An ordered list of the sub-renderers with which to render the scene. */
  private final List<Renderer> renderers;

  public ListDelegateRenderer(List<Renderer> renderers) {
    this.renderers = NullCheck.checkNotNull(renderers);
  }

  @Override
  public final void initialize() {
    // Sub-renderers are called in list order for every call, so later ones draw after earlier ones
    // in renderEye.
    for (Renderer renderer : renderers) {
      renderer.initialize();
    }
  }

  @Override
  public final void release() {
    for (Renderer renderer : renderers) {
      renderer.release();
    }
  }

  @Override
  public final void onFrame() {
    for (Renderer renderer : renderers) {
      renderer.onFrame();
    }
  }

  @Override
  public final void renderEye(Eye eye, GvrViewerParams params) {
    for (Renderer renderer : renderers) {
      renderer.renderEye(eye, params);
    }
  }
}

/*
 * An infinitely large widget with no mesh or texture. Widget.draw still runs its animators but
 * issues no GL drawing, and every hit test reports a hit.
 */
package com.google.vr.jump.preview.player.widget;

import com.google.vr.jump.preview.player.mesh.Mesh;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.widget.commons.Intersection;

public class UniverseWidget extends Widget {

  public UniverseWidget() {
    super(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
  }

  @Override
  protected final Texture getTexture() {
    return null;
  }

  @Override
  protected final Mesh getMesh() {
    return null;
  }

  @Override
  protected final Intersection hitTest(float[] matrix) {
    super.hitTest(matrix);
    // The hit has no point, yet onEvent always sets the target to INSIDE.
    return new Intersection(true, null);
  }
}

/*
 * Maps linear progress in [0, 1] to the eased value applied to a widget.
 */
package com.google.vr.jump.preview.player.widget.animator;

public abstract interface Interpolator
{
  public abstract float interpolate(float progress);
}

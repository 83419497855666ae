/*
 * Exponential ease-in, 2^(10(p − 1)): about 0.001 at p = 0, 0.5 at p = 0.9, 1 at p = 1.
 */
package com.google.vr.jump.preview.player.widget.animator;

import unnamed.NullCheck;

public class EaseInInterpolator
  implements Interpolator
{
  public final float interpolate(float progress)
  {
    NullCheck.checkArgument((progress >= 0.0F) && (progress <= 1.0F));
    return (float)Math.pow(2.0D, 10.0F * (progress - 1.0F));
  }
}

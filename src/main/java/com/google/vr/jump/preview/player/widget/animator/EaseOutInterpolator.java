/*
 * Exponential ease-out, 1 − 2^(−10p): 0 at p = 0, 0.5 at p = 0.1, about 0.999 at p = 1.
 */
package com.google.vr.jump.preview.player.widget.animator;

import unnamed.NullCheck;

public class EaseOutInterpolator
  implements Interpolator
{
  public final float interpolate(float progress)
  {
    NullCheck.checkArgument((progress >= 0.0F) && (progress <= 1.0F));
    return (float)-Math.pow(2.0D, -10.0F * progress) + 1.0F;
  }
}

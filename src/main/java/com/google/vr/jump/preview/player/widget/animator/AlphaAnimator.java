/*
 * Fades a widget's opacity from its value when started toward a fixed target in [0, 1], scaled by
 * the eased progress.
 */
package com.google.vr.jump.preview.player.widget.animator;

import org.joda.time.Duration;

import unnamed.NullCheck;

public class AlphaAnimator
  extends Animator
{
  /**
   * NaN means no start value has been captured yet; applyProgress fails until start fills it.
   */
  private float startAlpha = Float.NaN;
  private final float targetAlpha;
  
  public AlphaAnimator(Duration duration, Interpolator interpolator, float targetAlpha)
  {
    super(duration, interpolator);
    NullCheck.checkArgument((targetAlpha >= 0.0F) && (targetAlpha <= 1.0F));
    this.targetAlpha = targetAlpha;
  }
  
  protected final void captureStartValue()
  {
    this.startAlpha = this.widget.opacity;
  }
  
  protected final void applyProgress(float progress)
  {
    NullCheck.checkArgument((0.0F <= progress) && (progress <= 1.0F));
    NullCheck.checkState(!Float.isNaN(this.startAlpha));
    // Linear blend: start 0.2, target 1.0, progress 0.5 gives 0.2 + 0.8 × 0.5 = 0.6.
    this.widget.setOpacity(this.startAlpha + (this.targetAlpha - this.startAlpha) * progress);
  }
}

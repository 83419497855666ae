/*
 * Moves a widget from its three-component offset when started toward a fixed target offset,
 * interpolating each axis linearly by the eased progress.
 */
package com.google.vr.jump.preview.player.widget.animator;

import org.joda.time.Duration;

import unnamed.NullCheck;

public class OffsetAnimator
  extends Animator
{
  private final float[] targetOffset;
  private float[] startOffset;
  
  public OffsetAnimator(Duration duration, Interpolator interpolator, float[] targetOffset)
  {
    super(duration, interpolator);
    NullCheck.checkNotNull(targetOffset);
    NullCheck.checkArgument(targetOffset.length == 3);
    // The array is stored as given, not copied, so later writes to it by the caller change the
    // target.
    this.targetOffset = targetOffset;
  }
  
  protected final void captureStartValue()
  {
    this.startOffset = this.widget.getOffset();
  }
  
  protected final void applyProgress(float progress)
  {
    NullCheck.checkArgument((0.0F <= progress) && (progress <= 1.0F));
    NullCheck.checkState((this.startOffset != null) && (this.startOffset.length == 3));
    // Per axis: start (0, 0, 0), target (2, 4, 0) and progress 0.25 give (0.5, 1, 0).
    this.widget.setOffset(this.startOffset[0] + (this.targetOffset[0] - this.startOffset[0]) * progress, this.startOffset[1] + (this.targetOffset[1] - this.startOffset[1]) * progress, this.startOffset[2] + (this.targetOffset[2] - this.startOffset[2]) * progress);
  }
}

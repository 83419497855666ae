package com.google.vr.jump.preview.player.widget.animator;

import com.google.vr.jump.preview.player.widget.Widget;
import com.google.vr.jump.preview.player.widget.WidgetAnimator;

import unnamed.NullCheck;
import unnamed.SafeMath;
import unnamed.TimeInstant;
import unnamed.TimeInterval;
import unnamed.TimeRange;
import unnamed.TimeSpan;
import unnamed.TimeUtils;

/**
 * Drives one widget property from its value at start to a target; subclasses capture that start
 * value and apply the interpolated progress.
 */
public abstract class Animator
  implements WidgetAnimator
{
  private final TimeSpan duration;
  private final Interpolator interpolator;
  Widget widget;
  private TimeInstant timing;
  public OnCompletedListener completedListener;
  
  public Animator(TimeSpan duration, Interpolator interpolator)
  {
    this.duration = ((TimeSpan)NullCheck.checkNotNull(duration));
    this.interpolator = ((Interpolator)NullCheck.checkNotNull(interpolator));
  }
  
  public final void start(Widget widget, TimeInstant startTime)
  {
    this.widget = ((Widget)NullCheck.checkNotNull(widget));
    this.timing = ((TimeInstant)NullCheck.checkNotNull(startTime));
    // The start value is read from the widget when start is called, so the same animator can be
    // started again on another widget.
    captureStartValue();
  }
  
  public final void update(TimeInstant now)
  {
    NullCheck.checkNotNull(now);
    NullCheck.checkState(this.timing != null);
    NullCheck.checkState(this.widget != null);
    // The current time must not lie before the start time.
    boolean notBeforeStart = now.isAfter(TimeUtils.toMillis(this.timing))
        || now.getMillis() == TimeUtils.toMillis(this.timing);
    NullCheck.checkArgument(notBeforeStart);
    TimeRange elapsed = new TimeInterval(this.timing, now);
    // Progress is elapsed time over duration, capped at 1: 100 ms into a 400 ms duration gives
    // 0.25.
    float progress = Math.min((float)SafeMath.add(elapsed.getEndMillis(), -elapsed.getStartMillis()) / this.duration.millis, 1.0F);
    applyProgress(this.interpolator.interpolate(progress));
    // Full progress ends the run: isRunning turns false and update fails until start is called
    // again. State is cleared before the listener runs, so the listener may restart the animator.
    if (progress == 1.0F)
    {
      this.widget = null;
      this.timing = null;
      if (this.completedListener != null) {
        this.completedListener.onCompleted();
      }
    }
  }
  
  protected abstract void captureStartValue();
  
  protected abstract void applyProgress(float progress);
  
  public final boolean isRunning()
  {
    return this.widget != null;
  }
  
  public final TimeSpan getDelay()
  {
    return this.duration;
  }
  
  public final TimeInstant getStartTime()
  {
    return this.timing;
  }
  
  public static abstract interface OnCompletedListener
  {
    public abstract void onCompleted();
  }
}

/*
 * Animates one property of a widget over time. start binds the widget and start instant, then has
 * the subclass capture the current value. Each update turns elapsed time into progress, eases it
 * through the interpolator and has the subclass apply it. Full progress unbinds the widget and
 * fires the optional listener.
 */
package com.google.vr.jump.preview.player.widget.animator;

import com.google.vr.jump.preview.player.widget.Widget;
import com.google.vr.jump.preview.player.widget.WidgetAnimator;

import org.joda.time.DateTimeUtils;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.joda.time.ReadableInterval;
import org.joda.time.field.FieldUtils;

import unnamed.NullCheck;

public abstract class Animator
  implements WidgetAnimator
{
  private final Duration duration;
  private final Interpolator interpolator;
  Widget widget;
  private Instant startTime;
  public OnCompletedListener completedListener;
  
  public Animator(Duration duration, Interpolator interpolator)
  {
    this.duration = NullCheck.checkNotNull(duration);
    this.interpolator = NullCheck.checkNotNull(interpolator);
  }
  
  public final void start(Widget widget, Instant startTime)
  {
    this.widget = NullCheck.checkNotNull(widget);
    this.startTime = NullCheck.checkNotNull(startTime);
    captureStartValue();
  }
  
  public final void update(Instant now)
  {
    NullCheck.checkNotNull(now);
    NullCheck.checkState(this.startTime != null);
    NullCheck.checkState(this.widget != null);
    // The current time must not lie before the start time.
    boolean notBeforeStart = now.isAfter(DateTimeUtils.getInstantMillis(this.startTime))
        || now.getMillis() == DateTimeUtils.getInstantMillis(this.startTime);
    NullCheck.checkArgument(notBeforeStart);
    ReadableInterval elapsed = new Interval(this.startTime, now);
    // Elapsed milliseconds over the duration, capped at 1: with a 500 ms duration, 250 ms elapsed
    // gives 0.5 and 800 ms gives 1.
    float progress = Math.min((float)FieldUtils.safeAdd(elapsed.getEndMillis(), -elapsed.getStartMillis()) / this.duration.getMillis(), 1.0F);
    applyProgress(this.interpolator.interpolate(progress));
    // Completion uses the raw progress, not the eased value, so a curve that never returns exactly
    // 1 still ends the animation.
    if (progress == 1.0F)
    {
      // State is cleared before the listener runs, so isRunning is false inside the callback and a
      // start call made there is kept.
      this.widget = null;
      this.startTime = null;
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
  
  public final Duration getDuration()
  {
    return this.duration;
  }
  
  public final Instant getStartTime()
  {
    return this.startTime;
  }
  
  public static abstract interface OnCompletedListener
  {
    public abstract void onCompleted();
  }
}

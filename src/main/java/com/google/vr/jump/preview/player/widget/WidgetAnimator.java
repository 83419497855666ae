package com.google.vr.jump.preview.player.widget;

import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * Driven by Widget.draw: started when not running, updated every frame, removed once not running.
 * getDuration may return null.
 */
public abstract interface WidgetAnimator {
  public abstract void update(Instant animationTime);

  public abstract void start(Widget widget, Instant animationTime);

  public abstract boolean isRunning();

  public abstract Instant getStartTime();

  public abstract Duration getDuration();
}

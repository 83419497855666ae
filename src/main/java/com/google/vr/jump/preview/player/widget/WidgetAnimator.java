package com.google.vr.jump.preview.player.widget;

import unnamed.AnimationDelay;
import unnamed.AnimationTime;

/**
 * Driven by Widget.draw: started when not running, updated every frame, removed once not running.
 * getDelay may return null.
 */
public abstract interface WidgetAnimator {
  public abstract void update(AnimationTime animationTime);

  public abstract void start(Widget widget, AnimationTime animationTime);

  public abstract boolean isRunning();

  public abstract AnimationTime getStartTime();

  public abstract AnimationDelay getDelay();
}

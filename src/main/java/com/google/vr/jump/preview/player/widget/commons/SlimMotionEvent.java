package com.google.vr.jump.preview.player.widget.commons;

/**
 * Immutable: an action and its x and y position, all final.
 */
public class SlimMotionEvent
{
  public final int action;
  public final float x;
  public final float y;
  
  public SlimMotionEvent(int action, float x, float y)
  {
    this.action = action;
    this.x = x;
    this.y = y;
  }
}

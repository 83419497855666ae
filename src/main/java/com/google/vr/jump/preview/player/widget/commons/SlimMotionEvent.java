package com.google.vr.jump.preview.player.widget.commons;

/**
 * Immutable: a pointer id and its x and y position, all final.
 */
public class SlimMotionEvent
{
  public final int pointerId;
  public final float x;
  public final float y;
  
  public SlimMotionEvent(int pointerId, float x, float y)
  {
    this.pointerId = pointerId;
    this.x = x;
    this.y = y;
  }
}

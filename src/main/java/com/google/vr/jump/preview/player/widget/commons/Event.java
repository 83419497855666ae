package com.google.vr.jump.preview.player.widget.commons;

import unnamed.NullCheck;

/**
 * Stores a VR event, which can trigger or untrigger widgets.
 */
public class Event
{
  /**
   * The matrix stores as a 4x4 matrix holding an affine transformation.
   * 
   * When a widget group triggers its nested widgets, it passes them a new
   * event holding the transformed matrix.
   */
  public final float[] matrix;
  public final Action action;
  
  /**
   * @param matrix 4x4 affine transformation
   * @param action TRIGGERED - the event has happened
   *               UNTRIGGERED - the triggering event has finished/stopped
   */
  public Event(float[] matrix, Action action)
  {
    NullCheck.checkNotNull(matrix);
    // It must have exactly 16 values, the 4x4 layout that android.opengl.Matrix works on.
    NullCheck.checkArgument(matrix.length == 16);
    // The matrix is copied, so later changes to the caller's array do not affect this event.
    this.matrix = new float[16];
    System.arraycopy(matrix, 0, this.matrix, 0, 16);
    this.action = NullCheck.checkNotNull(action);
  }
  
  public static enum Action
  {
    TRIGGERED,  UNTRIGGERED;
  }
}

package com.google.vr.jump.preview.player.widget.commons;

import unnamed.NullCheck;

/**
 * Stores the result of an intersectionRay test.
 */
public class Intersection
{
  public final boolean intersected;
  public final float[] point;
  
  /**
   * Constructs an instance.
   * @param intersected If intersected
   * @param point The point in the model space where the
   *     illuminating line and the model intersected. The array will be
   *     either NULL or a 3D float vector.
   */
  public Intersection(boolean intersected, float[] point)
  {
    boolean valid = true;
    // A null point is accepted; a non-null point must have exactly three components.
    if ((point != null) && (point.length != 3)) {
      valid = false;
    }
    NullCheck.checkArgument(valid);
    this.intersected = intersected;
    // The point array is stored as given, not copied.
    this.point = point;
  }
}

// Stand-in for the VR view library's FieldOfView (outside code): an eye's field of view, in degrees from its axis to each
// edge.
package com.google.vr.sdk.base;

public class FieldOfView {
  private final float left;
  private final float right;
  private final float bottom;
  private final float top;

  public FieldOfView(float left, float right, float bottom, float top) {
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.top = top;
  }

  public float getLeft() {
    return left;
  }

  public float getRight() {
    return right;
  }

  public float getBottom() {
    return bottom;
  }

  public float getTop() {
    return top;
  }
}

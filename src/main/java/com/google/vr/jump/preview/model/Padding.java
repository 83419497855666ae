/*
 * Checks that each of four padding amounts is non-negative; the class declares no fields.
 */
package com.google.vr.jump.preview.model;

import unnamed.NullCheck;

public class Padding {

  public Padding() {
    this(0, 0, 0, 0);
  }

  public Padding(float left, float right, float bottom, float top) {
    NullCheck.checkArgument(left >= 0d);
    NullCheck.checkArgument(right >= 0d);
    NullCheck.checkArgument(bottom >= 0d);
    NullCheck.checkArgument(top >= 0d);
  }
}

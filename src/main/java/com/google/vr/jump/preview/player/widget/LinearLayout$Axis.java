package com.google.vr.jump.preview.player.widget;

/** The axis of the layout. */
public enum LinearLayout$Axis {
  /**
   * X, Y and Z use layoutSize indices 0, 1 and 2.
   */
  X,
  Y,
  Z
}

package com.google.vr.jump.preview.player.widget;

/** The arrangement of child widgets. */
public enum LinearLayout$Arrangement {
  /** Place the widgets in the center of the layout. */
  CENTERED,

  /** Distribute the widgets evenly across the layout. */
  DISTRIBUTED
}

package com.google.vr.jump.preview.player.widget;

import java.util.List;

/**
 * A {@link Layout} lays out the positions of child {@link Widget}s.
 */
public interface Layout {

  /**
   * Positions the child widgets within a layout of the specified size.
   */
  void layoutWidgets(List<Widget> childWidgets, float[] layoutSize);
}

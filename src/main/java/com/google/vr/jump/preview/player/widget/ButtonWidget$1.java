package com.google.vr.jump.preview.player.widget;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.detector.DragDetector$OnDragListener;

class ButtonWidget$1 implements DragDetector$OnDragListener {
  private ButtonWidget widget;

  ButtonWidget$1(ButtonWidget widget) {
    this.widget = widget;
  }

  /**
   * Push the button back by 0.1 along z while it is held.
   */
  @Override
  public final void onDragStart(Intersection startIntersection) {
    // Move the widget back along the z axis while it is dragged.
    widget.setOffset(0f, 0f, -0.1f);
  }

  /**
   * The button does not follow the drag.
   */
  @Override
  public final void onDrag(Intersection currentIntersection) {}

  @Override
  public final void onDragEnd(Intersection endIntersection) {
    // Pull the widget back to the zero offset
    widget.setOffset(0f, 0f, 0f);
  }
}

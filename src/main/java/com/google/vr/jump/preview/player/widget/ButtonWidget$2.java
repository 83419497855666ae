package com.google.vr.jump.preview.player.widget;

import com.google.vr.jump.preview.player.widget.detector.ClickDetector$OnClickListener;

class ButtonWidget$2 implements ClickDetector$OnClickListener {
  private ButtonWidget widget;

  ButtonWidget$2(ButtonWidget widget) {
    this.widget = widget;
  }

  @Override
  public final void onClick() {
    // Read at click time, so a listener can be set after construction. With none set, the click is
    // dropped.
    if (widget.clickListener != null) {
      widget.clickListener.onClick();
    }
  }
}

package com.google.vr.jump.preview.player.widget;

class LabelWidget$1 implements Runnable {
  private LabelWidget widget;
  private String text;

  LabelWidget$1(LabelWidget widget, String text) {
    this.widget = widget;
    this.text = text;
  }

  @Override
  public void run() {
    // Runs on the UI thread, posted by setLabelText.
    widget.label.setText(text);
  }
}

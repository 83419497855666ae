/*
 * Posted to the UI thread by SeekBarWidget.setProgress; the change listener ignores this change
 * because it is not from the user.
 */
package com.google.vr.jump.preview.player.widget;

public class SetProgressTask implements Runnable {
  private SeekBarWidget widget;
  private int progress;

  public SetProgressTask(SeekBarWidget widget, int progress) {
    this.widget = widget;
    this.progress = progress;
  }

  @Override
  public void run() {
    widget.seekBar.setProgress(this.progress);
  }
}

/*
 * Forwards seek bar changes made by the user from the UI thread to the GL thread, where a
 * ProgressPostTask stores the value and notifies the widget's seek listener.
 */
package com.google.vr.jump.preview.player.widget;

import android.widget.SeekBar;

import com.google.vr.libraries.gl.GlThreadScheduler;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
  final SeekBarWidget widget;
  private GlThreadScheduler scheduler;

  ProgressChangeListener(SeekBarWidget widget, GlThreadScheduler scheduler) {
    this.widget = widget;
    this.scheduler = scheduler;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Changes made in code, such as SetProgressTask's, are ignored, so setProgress never reaches
    // seekListener.
    if (fromUser) {
      scheduler.runOnGlThread(new ProgressPostTask(this, progress));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}

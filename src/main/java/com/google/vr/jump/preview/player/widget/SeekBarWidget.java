package com.google.vr.jump.preview.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.SeekBar;

import com.google.vr.jump.preview.player.widget.view.ViewUtils;
import com.google.vr.libraries.gl.GlThreadScheduler;

import unnamed.NullCheck;

/**
 * A seek bar shown as a widget. User drags reach seekListener on the GL thread, and the current
 * value is mirrored in progress.
 */
public class SeekBarWidget extends ViewWidget {
  public int max = 100;
  /**
   * ProgressPostTask writes this on the GL thread after each user drag.
   */
  public int progress = 0;

  public SeekBarWidget$OnSeekListener seekListener;

  final SeekBar seekBar;

  // Builds the white-tinted seek bar that is handed to the superclass.
  private static SeekBar createSeekBar(Activity activity) {
    // Static and called inside the super(...) arguments, so the view exists before the superclass
    // stores it. The Activity context satisfies ViewWidget's Activity check.
    Context context = NullCheck.checkNotNull(activity);
    SeekBar seekBar = new SeekBar(context);
    seekBar.setBackground(ViewUtils.createTranslucentBackground());
    // SRC_IN keeps each drawable's alpha shape but paints it white.
    seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    return seekBar;
  }

  public SeekBarWidget(float width, float height, Activity activity, GlThreadScheduler scheduler) {
    super(width, height, createSeekBar(activity), NullCheck.checkNotNull(scheduler));
    seekBar = (SeekBar) view;

    seekBar.setMax(max);
    seekBar.setProgress(progress);
    seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, scheduler));
  }

  /** Sets the largest value; the view follows on the UI thread. */
  public final void setMax(int max) {
    this.max = max;
    activity.runOnUiThread(new SetMaxTask(this, max));
  }

  /** Sets the value without calling seekListener; the view follows on the UI thread. */
  public final void setProgress(int progress) {
    this.progress = progress;
    activity.runOnUiThread(new SetProgressTask(this, progress));
  }
}

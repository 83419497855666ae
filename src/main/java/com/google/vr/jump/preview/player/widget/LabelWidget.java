package com.google.vr.jump.preview.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.vr.jump.preview.player.widget.view.ViewUtils;
import com.google.vr.libraries.gl.GlThreadScheduler;

import unnamed.NullCheck;

/**
 * A widget containing a label.
 */
public class LabelWidget extends ViewWidget {
  final TextView label;

  /**
   * Create a new {@link LabelWidget}.
   *
   * @param width       the label's width in meters.
   * @param height      the label's height in meters.
   * @param text        the initial text of the label.
   * @param activity     the current application context.
   * @param glThreadScheduler the thread scheduler that runs the GL thread.
   */
  public LabelWidget(float width, float height, String text, Activity activity,
      GlThreadScheduler glThreadScheduler) {
    // createView is static because it runs inside the super call, before the instance exists.
    super(width, height, createView(activity, text), NullCheck.checkNotNull(glThreadScheduler));
    // This is the TextView built by createView.
    label = (TextView) this.view;
  }

  private static TextView createView(Activity activity, String text) {
    Context context = NullCheck.checkNotNull(activity);
    String label = NullCheck.checkNotNull(text);
    TextView textView = new TextView(context);
    textView.setText(label);
    textView.setGravity(Gravity.CENTER);
    textView.setBackground(ViewUtils.createTranslucentBackground());
    textView.setTextColor(Color.WHITE);
    return textView;
  }

  /**
   * Set the text of this label.
   *
   * @param text the desired text of this label.
   */
  public final void setLabelText(String text) {
    NullCheck.checkNotNull(text);
    // A TextView may only be changed on the UI thread, so the update is posted there.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Runs on the UI thread, posted by setLabelText.
        label.setText(text);
      }
    });
  }
}

/*
 * Adapts the widget's activity to UiThreadScheduler, so each posted runnable runs through
 * runOnUiThread on that activity.
 */
package com.google.vr.jump.preview.player.widget;

import com.google.vr.jump.preview.player.widget.view.UiThreadScheduler;

class ActivityUiScheduler implements UiThreadScheduler {
  private ViewWidget widget;

  ActivityUiScheduler(ViewWidget widget) {
    this.widget = widget;
  }

  @Override
  public final void post(Runnable runnable) {
    this.widget.activity.runOnUiThread(runnable);
  }
}

package com.google.vr.jump.preview.common;

import android.support.design.widget.Snackbar;
import android.view.View;

import unnamed.NullCheck;

/**
 * Makes snackbars bound to one view, which must not be null.
 */
public class SnackbarFactory {
  private final View view;

  public SnackbarFactory(View view) {
    this.view = NullCheck.checkNotNull(view);
  }

  /**
   * Create a {@link Snackbar} with the given text and duration, bound to this factory's view.
   * @param text from getString().
   * @param duration Snackbar duration.
   * @return a Snackbar with the specified text and duration.
   */
  public final Snackbar createSnackbar(int text, int duration) {
    // The int overload takes a string resource id, and the text is looked up from it.
    return Snackbar.make(view, text, duration);
  }

  /**
   * Create a {@link Snackbar} with the given text and duration, bound to this factory's view.
   * @param text in String.
   * @param duration Snackbar duration.
   * @return a Snackbar with the specified text and duration.
   */
  public final Snackbar createSnackbar(CharSequence text, int duration) {
    return Snackbar.make(view, text, duration);
  }
}

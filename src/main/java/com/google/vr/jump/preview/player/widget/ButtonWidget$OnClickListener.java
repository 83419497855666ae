package com.google.vr.jump.preview.player.widget;

/**
 * A listener that receives button click events.
 */
public interface ButtonWidget$OnClickListener {
  /**
   * Called when a focused button loses focus while an intersection is still present.
   */
  void onClick();
}

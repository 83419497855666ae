/*
 * Callback that receives a user-chosen seek value on the GL thread.
 */
package com.google.vr.jump.preview.player.widget;

public abstract interface SeekBarWidget$OnSeekListener {
  abstract void onSeek(int progress);
}

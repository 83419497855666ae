/*
 * Hands a Runnable off to run later; ViewEventManager's implementation passes it to
 * Activity.runOnUiThread.
 */
package com.google.vr.jump.preview.player.widget.view;

public interface UiThreadScheduler {
    void post(Runnable runnable);
}

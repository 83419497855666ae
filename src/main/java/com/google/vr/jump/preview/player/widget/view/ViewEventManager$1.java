package com.google.vr.jump.preview.player.widget.view;

import android.app.Activity;

class ViewEventManager$1 implements UiThreadScheduler {
    private Activity activity;

    ViewEventManager$1(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void post(Runnable runnable) {
        // runOnUiThread runs at once when already on the UI thread, and otherwise queues the
        // runnable.
        this.activity.runOnUiThread(runnable);
    }
}

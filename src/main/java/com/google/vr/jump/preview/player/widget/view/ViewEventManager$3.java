package com.google.vr.jump.preview.player.widget.view;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.vr.jump.preview.player.widget.commons.SlimMotionEvent;

class ViewEventManager$3 implements Runnable {
    private ViewEventManager manager;

    ViewEventManager$3(ViewEventManager viewEventManager) {
        this.manager = viewEventManager;
    }

    @Override
    public void run() {
        while (true) {
            SlimMotionEvent slimMotionEvent = (SlimMotionEvent) this.manager.events.poll();
            if (slimMotionEvent == null) {
                return;
            }
            // The pointerId value is used as the MotionEvent action (0 down, 1 up, 2 move). Down
            // time and event time are both now.
            this.manager.view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), slimMotionEvent.pointerId, slimMotionEvent.x, slimMotionEvent.y, 0));
            this.manager.helperView.invalidate();
            // After an up, the pressed state is cleared explicitly.
            if (slimMotionEvent.pointerId == 1) {
                this.manager.view.setPressed(false);
            }
        }
    }
}

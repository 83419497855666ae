/*
 * Posted to the UI thread by SeekBarWidget.setMax to apply the new maximum to the Android seek
 * bar.
 */
package com.google.vr.jump.preview.player.widget;

public class SetMaxTask implements Runnable {
    private SeekBarWidget widget;
    private int max;

    public SetMaxTask(SeekBarWidget widget, int max) {
        this.widget = widget;
        this.max = max;
    }

    @Override
    public void run() {
        this.widget.seekBar.setMax(this.max);
    }
}

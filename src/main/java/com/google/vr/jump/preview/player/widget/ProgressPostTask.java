/*
 * Runs on the GL thread and copies a progress value chosen by the user into the seek bar widget,
 * then calls its seek listener if one is set.
 */
package com.google.vr.jump.preview.player.widget;

class ProgressPostTask implements Runnable {
    private ProgressChangeListener listener;
    private int progress;

    ProgressPostTask(ProgressChangeListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.widget.progress = progress;
        if (listener.widget.seekListener != null) {
            listener.widget.seekListener.onSeek(progress);
        }

    }
}

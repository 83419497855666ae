package com.google.vr.cardboard;

import com.google.vr.ndk.base.GvrLayout$ExternalSurfaceListener;

class SurfaceTextureManager$ExternalSurfaceCallback$1 implements Runnable {
    private GvrLayout$ExternalSurfaceListener listener;

    SurfaceTextureManager$ExternalSurfaceCallback$1(GvrLayout$ExternalSurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the callback's handler thread for each new frame.
        this.listener.onFrameAvailable();
    }
}

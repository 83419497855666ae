package com.google.vr.cardboard;

import android.view.Surface;

class SurfaceTextureManager$ExternalSurfaceCallback$2 implements Runnable {
    private SurfaceTextureManager$ExternalSurfaceCallback callback;
    private Surface surface;

    /**
     * Carries one Surface to the listener's onSurfaceAvailable on the callback's handler thread.
     */
    SurfaceTextureManager$ExternalSurfaceCallback$2(SurfaceTextureManager$ExternalSurfaceCallback callback, Surface surface) {
        this.callback = callback;
        this.surface = surface;
    }

    @Override
    public void run() {
        this.callback.listener.onSurfaceAvailable(this.surface);
    }
}

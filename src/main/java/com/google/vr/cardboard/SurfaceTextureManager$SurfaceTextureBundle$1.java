package com.google.vr.cardboard;

import android.graphics.SurfaceTexture;

class SurfaceTextureManager$SurfaceTextureBundle$1 implements SurfaceTexture.OnFrameAvailableListener {

    private SurfaceTextureManager$SurfaceTextureBundle bundle;

    SurfaceTextureManager$SurfaceTextureBundle$1(SurfaceTextureManager$SurfaceTextureBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The flag is set before taking the lock, so a frame is recorded even when no callback is
        // registered.
        this.bundle.frameAvailable.set(true);
        synchronized(this.bundle.lock) {
            // The callback stays null until initialize copies a registered one onto this bundle.
            if (this.bundle.callback != null) {
                SurfaceTextureManager$ExternalSurfaceCallback callback = this.bundle.callback;
                callback.handler.post(callback.frameAvailableRunnable);
            }

        }

    }
}

package com.google.vr.cardboard;

import android.os.Handler;
import android.view.Surface;

import com.google.vr.ndk.base.GvrLayout$ExternalSurfaceListener;

class SurfaceTextureManager$ExternalSurfaceCallback {
    GvrLayout$ExternalSurfaceListener listener;
    Handler handler;
    Runnable frameAvailableRunnable;

    SurfaceTextureManager$ExternalSurfaceCallback(GvrLayout$ExternalSurfaceListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
        this.frameAvailableRunnable = new SurfaceTextureManager$ExternalSurfaceCallback$1(listener);
    }

    /**
     * Delivery is asynchronous: the listener runs later on the handler's thread, not on the
     * caller's.
     */
    public final void postSurfaceAvailable(Surface surface) {
        this.handler.post(new SurfaceTextureManager$ExternalSurfaceCallback$2(this, surface));
    }
}

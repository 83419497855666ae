/*
 * Pairs a listener with the Handler whose thread runs the listener's calls. It builds one Runnable
 * up front for frame notifications, so every frame posts that same object instead of allocating a
 * new one.
 */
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
        this.frameAvailableRunnable = new Runnable() {
            @Override
            public void run() {
                listener.onFrameAvailable();
            }
        };
    }

    public final void postSurfaceAvailable(Surface surface) {
        // Carries one Surface to the listener's onSurfaceAvailable on the handler's thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSurfaceAvailable(surface);
            }
        });
    }
}

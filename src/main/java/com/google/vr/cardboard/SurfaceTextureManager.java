/*
 * Owns a fixed number of SurfaceTexture bundles, indexed by surface id, and connects each bundle
 * to an external listener. Listeners may register before or after initialize. Before it, callbacks
 * are parked in externalCallbacks; initialize builds every bundle and then, under the manager
 * lock, moves each parked callback onto its bundle. After it, registration writes straight to the
 * bundle. Both paths take the manager lock before a bundle lock, and the initialized flag changes
 * only under the manager lock, so a registration cannot slip between the flag check and the
 * handover.
 */
package com.google.vr.cardboard;

import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.vr.ndk.base.GvrLayout$ExternalSurfaceListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class SurfaceTextureManager {
    static final String TAG = SurfaceTextureManager.class.getSimpleName();
    private final Object lock = new Object();
    private SurfaceTextureManager$ExternalSurfaceCallback[] externalCallbacks;
    public SurfaceTextureManager$SurfaceTextureBundle[] surfaceTextureBundles;
    public AtomicBoolean initialized;

    public SurfaceTextureManager(int maxSurfaceTextures) {
        // Both arrays have the same length, so a surface id indexes the matching slot in each.
        this.externalCallbacks = new SurfaceTextureManager$ExternalSurfaceCallback[maxSurfaceTextures];
        this.surfaceTextureBundles = new SurfaceTextureManager$SurfaceTextureBundle[maxSurfaceTextures];
        this.initialized = new AtomicBoolean(false);
    }

    public final void initialize() {
        for (int i = 0; i < this.surfaceTextureBundles.length; ++i) {
            // Bundles are built outside the lock, and each constructor needs a current GL context
            // on this thread.
            this.surfaceTextureBundles[i] = new SurfaceTextureManager$SurfaceTextureBundle(i);
        }

        synchronized (this.lock) {
            this.initialized.set(true);

            for (int i = 0; i < this.externalCallbacks.length; ++i) {
                SurfaceTextureManager$ExternalSurfaceCallback callback = this.externalCallbacks[i];
                if (callback != null) {
                    SurfaceTextureManager$SurfaceTextureBundle bundle = this.surfaceTextureBundles[i];
                    synchronized(bundle.lock) {
                        bundle.callback = callback;
                        if (bundle.attached) {
                            // A callback parked before initialize gets its Surface here, because
                            // each newly built bundle starts attached.
                            bundle.callback.postSurfaceAvailable(new Surface(bundle.surfaceTexture));
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener hears, on the handler's thread, of the Surface for the id once the bundles exist
     * and the bundle is attached, and of each frame after that.
     */
    public final void registerExternalSurfaceListener(int surfaceId, Handler handler, GvrLayout$ExternalSurfaceListener listener) {
        SurfaceTextureManager$ExternalSurfaceCallback callback = new SurfaceTextureManager$ExternalSurfaceCallback(listener, handler);
        synchronized (this.lock) {
            // Before initialize, the callback waits here for initialize to move it onto its bundle.
            if (!this.initialized.get()) {
                // This path does no bounds check, so an id outside 0 to maxSurfaceTextures-1
                // throws ArrayIndexOutOfBoundsException; a later registration for the same id
                // replaces the earlier one.
                this.externalCallbacks[surfaceId] = callback;
            } else if (isSurfaceIdValid(surfaceId)) {
                SurfaceTextureManager$SurfaceTextureBundle bundle = this.surfaceTextureBundles[surfaceId];
                synchronized (bundle.lock) {
                    // Replaces any earlier callback for this id, so later frames go only to the
                    // newest listener.
                    bundle.callback = callback;
                    if (bundle.attached) {
                        callback.postSurfaceAvailable(new Surface(bundle.surfaceTexture));
                    }
                }
            }
        }
    }

    final boolean isSurfaceIdValid(int surfaceId) {
        if(!this.initialized.get()) {
            Log.e(TAG, "Error: external surfaces have not been initialized");
            return false;
        } else if(surfaceId >= this.surfaceTextureBundles.length || surfaceId < 0) {
            Log.e(TAG, "Error: No Surface with ID: " + surfaceId);
            return false;
        } else {
            return true;
        }
    }
}

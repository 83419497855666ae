/*
 * Wraps one SurfaceTexture backed by a GL texture name, tracks whether it is attached to a GL
 * context, and relays frames and its Surface to an optional callback. The constructor and
 * attachToGlContext generate texture names through GLES20, so both must run on a thread with a
 * current GL context. The frame listener and the attach path read callback under lock, the same
 * lock the manager holds when it sets callback, so a callback set from another thread is seen
 * consistently.
 */
package com.google.vr.cardboard;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public class SurfaceTextureManager$SurfaceTextureBundle {
    public final SurfaceTexture surfaceTexture;
    final int id;
    final Object lock;
    final AtomicBoolean frameAvailable;
    final float[] transformMatrix;
    long timestamp;
    int textureId;
    volatile boolean attached;
    SurfaceTextureManager$ExternalSurfaceCallback callback;

    public SurfaceTextureManager$SurfaceTextureBundle(int id) {
        this.lock = new Object();
        this.frameAvailable = new AtomicBoolean(false);
        this.transformMatrix = new float[16];
        this.id = id;
        this.timestamp = 0L;
        Matrix.setIdentityM(this.transformMatrix, 0);
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        this.textureId = textureIds[0];
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The flag is set before the callback check, so a frame is recorded even while no
                // callback is registered.
                frameAvailable.set(true);
                synchronized(lock) {
                    if (callback != null) {
                        callback.handler.post(callback.frameAvailableRunnable);
                    }

                }

            }
        });
        // A new bundle counts as attached to whichever GL context was current during construction.
        this.attached = true;
    }

    public final void attachToGlContext() {
        // Since the constructor leaves the bundle attached, attach and detach must alternate
        // starting with detach; a repeated call only logs an error and changes nothing.
        if(this.attached) {
            Log.e(SurfaceTextureManager.TAG, "SurfaceTexture with ID " + this.id + " is already attached to a GL context.");
        } else {
            int[] textureIds = new int[1];
            GLES20.glGenTextures(1, textureIds, 0);
            this.textureId = textureIds[0];
            // Each attach generates a fresh texture name, because detach resets textureId to 0.
            this.surfaceTexture.attachToGLContext(this.textureId);
            synchronized(this.lock) {
                this.attached = true;
                if (this.callback != null) {
                    // Each attach gives the callback a new Surface wrapping the same
                    // SurfaceTexture.
                    this.callback.postSurfaceAvailable(new Surface(this.surfaceTexture));
                }

            }
        }
    }

    public final void detachFromGlContext() {
        if(!this.attached) {
            Log.e(SurfaceTextureManager.TAG, "SurfaceTexture with ID " + this.id + " is already detached from any GL context.");
        } else {
            this.surfaceTexture.detachFromGLContext();
            this.textureId = 0;
            synchronized(this.lock) {
                this.attached = false;
            }
        }
    }
}

/*
 * Renders an Android View offscreen into a bitmap and copies that bitmap onto another canvas on
 * request. The constructor sizes and lays out the view and draws it once, so dirty is true before
 * the first copy. redraw repaints the bitmap and sets dirty; tryDraw copies the bitmap and clears
 * dirty. Both hold one lock, so a copy never sees a half-painted bitmap. ViewDrawRunnable repaints
 * only when the view reports invalidated regions.
 */
package com.google.vr.jump.preview.player.widget.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;

import com.google.vr.libraries.gl.GlThread;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.NullCheck;

@GlThread
public class ViewDrawManager {
    /**
     * Set by redraw and cleared by tryDraw, so true means the bitmap holds a frame not yet copied.
     */
    public final AtomicBoolean dirty;
    public final UiThreadScheduler scheduler;
    final View view;
    private final Bitmap bitmap;
    private final Canvas canvas;
    /**
     * Guards the bitmap: redraw waits for it, while tryDraw gives up instead of waiting.
     */
    private final Lock lock;

    public ViewDrawManager(View view, int width, int height, UiThreadScheduler uiThreadScheduler) {
        this.view = NullCheck.checkNotNull(view);
        this.lock = new ReentrantLock();
        this.dirty = new AtomicBoolean(false);
        this.scheduler = NullCheck.checkNotNull(uiThreadScheduler);
        // ARGB_8888 keeps an alpha channel, so areas the view leaves unpainted stay transparent
        // once the bitmap is copied.
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // EXACTLY forces the view to exactly width by height before it is laid out at the origin.
        this.view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        this.view.layout(0, 0, width, height);
        this.view.invalidate();
        // Paints the first frame, leaving dirty true so the first tryDraw copies it.
        redraw();
    }

    public final boolean tryDraw(Canvas canvas) {
        // Returns false without touching the target canvas while a redraw holds the lock.
        if (!this.lock.tryLock()) {
            return false;
        }
        try {
            // Cleared under the lock, so a redraw finishing between this line and the copy cannot
            // be lost.
            this.dirty.set(false);
            // Transparent with SRC clears instead of blending over the old pixels.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
            return true;
        } finally {
            this.lock.unlock();
        }
    }

    final void redraw() {
        // Blocks until any tryDraw in progress finishes copying.
        this.lock.lock();
        try {
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            this.view.draw(this.canvas);
            // Set only after view.draw completes, so a reader seeing true gets a finished frame.
            this.dirty.set(true);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Draws the manager's view again when it has invalidated regions; post it to the UI thread.
     */
    public static class ViewDrawRunnable implements Runnable {
        private ViewDrawManager manager;

        public ViewDrawRunnable(ViewDrawManager viewDrawManager) {
            this.manager = viewDrawManager;
        }

        @Override
        public void run() {
            // isDirty is View's own invalidation flag; without it every posted run would repaint
            // even when nothing changed.
            if (this.manager.view.isDirty()) {
                this.manager.redraw();
            }
        }
    }
}

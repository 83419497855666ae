/*
 * Base for scene widgets: it holds size, placement, opacity, animators and a WidgetState, and
 * draws a mesh with a shared TextureProgram. Each frame, draw ticks the animators and renders.
 * onEvent hit-tests the event matrix, decides target and focus, and passes the new state through
 * updateState to onStateChanged. Subclasses supply the texture, the mesh and the hit test. Because
 * focusedWidget is static, at most one widget holds focus at a time.
 */
package com.google.vr.jump.preview.player.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.google.vr.jump.preview.player.mesh.Mesh;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.texture.TextureProgram;
import com.google.vr.jump.preview.player.widget.commons.Event;
import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;
import com.google.vr.libraries.gl.GlIndexBufferObject;
import com.google.vr.libraries.gl.GlThread;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Instant;

import unnamed.NullCheck;

@GlThread
public abstract class Widget {
    /**
     * Red at alpha 128, shared by every ViewWidget cursor.
     */
    static final Paint cursorPaint;
    private static final WidgetState.Visibility.VisibilityComparator visibilityComparator;
    /**
     * Set by the first widget triggered inside itself; cleared by any event that is not a trigger.
     */
    static Widget focusedWidget;

    static {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAlpha(128);
        cursorPaint = paint;
        visibilityComparator = new WidgetState.Visibility.VisibilityComparator();
    }

    /**
     * Multiplied into the alpha in draw, where the product is clamped to 0..1.
     */
    public float opacity;
    float width;
    float height;
    public WidgetState state;
    private final float[] position;
    /**
     * Euler angles in degrees, as Matrix.setRotateEulerM expects.
     */
    public final float[] rotation;
    private final float[] offset;
    private final List<WidgetAnimator> animators;
    /**
     * Set by setPosition and by visibility changes in updateState; setOffset and rotation changes
     * leave it alone.
     */
    public boolean dirty;

    public Widget(float width, float height) {
        // A widget starts visible, unfocused and outside, with no hit point.
        this.state = new WidgetState(WidgetState.Visibility.VISIBLE, WidgetState.Selection.UNFOCUSED, WidgetState.Target.OUTSIDE, new Intersection(false, null));
        this.position = new float[3];
        this.rotation = new float[3];
        this.offset = new float[3];
        this.dirty = false;
        this.animators = new LinkedList<>();
        // Zero is allowed and a negative size fails; infinity passes, which UniverseWidget relies
        // on.
        NullCheck.checkArgument(width >= 0.0F);
        NullCheck.checkArgument(height >= 0.0F);
        this.width = width;
        this.height = height;
        this.opacity = 1.0F;
    }

    protected abstract Texture getTexture();

    protected abstract Mesh getMesh();

    public void uploadBuffers() {
    }

    public void releaseBuffers() {
    }

    public void draw(TextureProgram textureProgram, float[] matrix, float overallOpacity) {
        NullCheck.checkNotNull(textureProgram);
        NullCheck.checkNotNull(matrix);
        NullCheck.checkArgument(matrix.length == 16);
        // Animators are not ticked while the widget is not VISIBLE.
        if (state.visibility != WidgetState.Visibility.VISIBLE) {
            return;
        }
        // Called before the animators run; for ViewWidget this is the call that refreshes the
        // texture.
        Texture texture = getTexture();
        Mesh mesh = getMesh();
        float[] transform = NullCheck.checkNotNull(getTransform());
        // One timestamp from the uptime clock serves all animators in this frame.
        Instant time = new Instant(SystemClock.uptimeMillis());
        Iterator<WidgetAnimator> iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            WidgetAnimator animator = iterator.next();
            // A new animator starts on its first frame; one that finishes during update is removed
            // in the same frame.
            if (!animator.isRunning()) {
                animator.start(this, time);
            }

            animator.update(time);
            if (!animator.isRunning()) {
                iterator.remove();
            }
        }

        // A null mesh, as in UniverseWidget, skips all GL work.
        if (mesh != null) {
            float[] mvpMatrix = new float[16];
            // mvp = matrix × transform, so transform applies to vertices first.
            Matrix.multiplyMM(mvpMatrix, 0, matrix, 0, transform, 0);
            if (texture != null) {
                texture.bind(GLES20.GL_TEXTURE0);
            }

            textureProgram.use();
            NullCheck.checkArgument(mvpMatrix.length == 16);
            GLES20.glUniformMatrix4fv(textureProgram.modelViewProjectionUniform, 1, false, mvpMatrix, 0);
            GLES20.glUniform2f(textureProgram.texCoordOffsetUniform, 0.0F, 0.0F);
            GLES20.glUniform2f(textureProgram.texCoordScaleUniform, 1.0F, 1.0F);
            // For example, opacity 0.5 with overallOpacity 3 gives 1.5, which is clamped to 1.
            float alpha = this.opacity * overallOpacity;
            GLES20.glUniform1f(textureProgram.alphaUniform, Math.max(0.0F, Math.min(1.0F, alpha)));
            int positionAttrib = textureProgram.positionAttribute;
            int texCoordAttrib = textureProgram.texCoordAttribute;
            GLES20.glEnableVertexAttribArray(positionAttrib);
            GLES20.glEnableVertexAttribArray(texCoordAttrib);
            // Reads interleaved vertices: position at offset 0 and texture coordinates at offset
            // 3.
            mesh.vertexBuffer.bindAttribute(positionAttrib, 3, 0);
            mesh.vertexBuffer.bindAttribute(texCoordAttrib, 2, 3);
            GlIndexBufferObject ibo = mesh.indexBuffer;
            NullCheck.checkState(ibo.handle != 0, "GlIndexBuffer has no buffer object handle.");
            NullCheck.checkState(ibo.indexCount != 0, "GlIndexBuffer has not had data loaded.");
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo.handle);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, ibo.indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
            GLES20.glDisableVertexAttribArray(positionAttrib);
            GLES20.glDisableVertexAttribArray(texCoordAttrib);
        }
    }

    public void onEvent(Event event, WidgetState.Visibility visibility) {
        NullCheck.checkNotNull(event);
        Intersection intersection = hitTest(event.matrix);
        NullCheck.checkNotNull(intersection);
        WidgetState.Target target = (intersection.intersected) ? WidgetState.Target.INSIDE : WidgetState.Target.OUTSIDE;
        WidgetState.Visibility currentVisibility = state.visibility;
        // Takes whichever visibility the comparator ranks higher. It only gates focus; the new
        // state keeps currentVisibility.
        WidgetState.Visibility eventVisibility = Collections.max(Arrays.asList(
                new WidgetState.Visibility[]{visibility, currentVisibility}), visibilityComparator);
        if ((event.action == Event.Action.TRIGGERED) && (target == WidgetState.Target.INSIDE)) {
            // Focus goes only to a visible widget, and only while no widget holds it; the holder
            // keeps it through later triggers.
            if ((eventVisibility == WidgetState.Visibility.VISIBLE) && (focusedWidget == null)) {
                focusedWidget = this;
            }
        }
        // Any other action releases focus for all widgets, since the field is static.
        if (event.action != Event.Action.TRIGGERED) {
            focusedWidget = null;
        }
        WidgetState.Selection selection = (focusedWidget == this) ? WidgetState.Selection.FOCUSED : WidgetState.Selection.UNFOCUSED;

        // A new object is built on every call, so updateState's reference check passes and
        // onStateChanged runs for each event.
        WidgetState newState = new WidgetState(currentVisibility, selection, target, intersection);
        updateState(newState);
    }

    public final void setOpacity(float opacity) {
        // Clamps: −0.2 becomes 0 and 1.5 becomes 1.
        this.opacity = Math.max(0.0F, Math.min(1.0F, opacity));
    }

    public final void setPosition(float x, float y, float z) {
        this.position[0] = x;
        this.position[1] = y;
        this.position[2] = z;
        this.dirty = true;
    }

    public final float[] getOffset() {
        return this.offset.clone();
    }

    /**
     * Unlike setPosition, this does not set dirty.
     */
    public final void setOffset(float x, float y, float z) {
        this.offset[0] = x;
        this.offset[1] = y;
        this.offset[2] = z;
    }

    public final float[] getModelMatrix() {
        float[] result = new float[16];
        Matrix.setRotateEulerM(result, 0, rotation[0], rotation[1], rotation[2]);
        // translateM post-multiplies, giving R·T, so the summed position is itself rotated. A
        // position (0, 0, −2) stays 2 units from the origin under any rotation.
        Matrix.translateM(result, 0, this.position[0] + this.offset[0], this.position[1] + this.offset[1], this.position[2] + this.offset[2]);
        return result;
    }

    public final WidgetState.Visibility getVisibility() {
        return state.visibility;
    }

    public final void setVisibility(WidgetState.Visibility visibility) {
        // Always builds a new state, so onStateChanged runs even for the same visibility; dirty is
        // set only on a real change.
        WidgetState newState = new WidgetState(visibility, state.selection, state.target, state.intersection);
        updateState(newState);
    }

    public final void addAnimator(WidgetAnimator animator) {
        NullCheck.checkNotNull(animator);
        // The animator must be idle and not yet listed; it starts on the next draw.
        NullCheck.checkArgument(!animator.isRunning());
        NullCheck.checkState(!animators.contains(animator));
        animators.add(animator);
    }

    public final void finishAnimators() {
        // Moves each running animator to 1 ms past its start plus duration. All animators are then
        // dropped, running or not.
        for (WidgetAnimator animator : animators) {
            if (animator.isRunning()) {
                Instant time = animator.getStartTime();
                Duration duration = animator.getDuration();
                if (duration != null) {
                    time = time.withDurationAdded(duration.getMillis(), 1);
                }

                // For example, a start of 1000 ms and a duration of 500 ms give a final update at
                // 1501 ms.
                time = time.withDurationAdded(1L, 1);
                animator.update(time);
            }
        }
        animators.clear();
    }

    protected boolean isDirty() {
        return dirty;
    }

    protected void clearDirty() {
        dirty = false;
    }

    protected float[] getTransform() {
        return getModelMatrix();
    }

    protected void onStateChanged(WidgetState state) {
    }

    /**
     * Never hits and has no point; subclasses call it first for its null check on matrix.
     */
    protected Intersection hitTest(float[] matrix) {
        NullCheck.checkNotNull(matrix);
        return new Intersection(false, null);
    }

    private final void updateState(WidgetState widgetState) {
        // Compares by reference, not by content.
        if (state != widgetState) {
            if (state.visibility != widgetState.visibility) {
                dirty = true;
            }
            state = widgetState;
            onStateChanged(widgetState);
        }
    }
}

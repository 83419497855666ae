/*
 * Shows an Android View as a textured plane in the GL scene and feeds gaze hits back to it as
 * pointer input. Each getTexture posts a draw request to the UI thread through ViewDrawManager.
 * When the manager has a fresh frame, it copies that frame into uiBitmap; redraw then layers the
 * cursor over it in textureBitmap and uploads the result. hitTest projects the widget's centre to
 * get plane-local coordinates. onStateChanged drives the cursor fields through InsideEventHandler
 * and passes pixel coordinates to the drag detector. uploadBuffers must run once before draw, and
 * releaseBuffers only after it.
 */
package com.google.vr.jump.preview.player.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.View;

import com.google.vr.jump.preview.player.mesh.Mesh;
import com.google.vr.jump.preview.player.mesh.PlaneBuilder;
import com.google.vr.jump.preview.player.texture.BitmapTexture;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;
import com.google.vr.jump.preview.player.widget.detector.InsideDetector;
import com.google.vr.jump.preview.player.widget.view.ViewDrawManager;
import com.google.vr.jump.preview.player.widget.view.ViewDrawManager.ViewDrawRunnable;
import com.google.vr.jump.preview.player.widget.view.ViewEventManager;
import com.google.vr.libraries.gl.GlIndexBufferObject;
import com.google.vr.libraries.gl.GlThread;
import com.google.vr.libraries.gl.GlThreadScheduler;
import com.google.vr.libraries.gl.GlVertexBufferObject;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import unnamed.IntArrays;
import unnamed.IntRange;
import unnamed.NullCheck;
import unnamed.RangeEnd;
import unnamed.RangeStep;
import unnamed.RangeValues;

@GlThread
public class ViewWidget extends Widget {
  /**
   * The centre in model space with w = 1, so a matrix product keeps the translation and yields the
   * centre's position.
   */
  private static final float[] HOMOGENEOUS_ORIGIN = { 0.0F, 0.0F, 0.0F, 1.0F };
  private final Mesh mesh;
  private final Texture texture;
  /**
   * The texture has 1000 pixels per world unit, truncated: a widget 0.6 wide gets 600 columns.
   */
  private final int pixelWidth;
  private final int pixelHeight;
  /**
   * The view's last frame, without the cursor.
   */
  private final Bitmap uiBitmap;
  private final Canvas uiCanvas;
  /**
   * uiBitmap with the cursor drawn over it; this bitmap is the one uploaded to the texture.
   */
  private final Bitmap textureBitmap;
  private final Canvas textureCanvas;
  private final ViewDrawManager drawManager;
  private final ViewEventManager eventManager;
  private final InsideDetector insideDetector;
  public final Activity activity;
  final View view;
  /**
   * Cursor position in texture pixels, written by InsideEventHandler.
   */
  float cursorX;
  float cursorY;
  boolean cursorInside;
  /**
   * Set when the view frame or the cursor changed; getTexture re-uploads only while it is true.
   */
  boolean textureDirty;

  public ViewWidget(float width, float height, View view, GlThreadScheduler scheduler) {
    super(width, height);
    NullCheck.checkNotNull(scheduler);
    this.view = NullCheck.checkNotNull(view);
    // The view's context must be an Activity, because UI-thread work is posted through it.
    NullCheck.checkState(view.getContext() instanceof Activity);
    this.activity = ((Activity) view.getContext());
    this.pixelWidth = ((int)(this.width * 1000.0F));
    this.pixelHeight = ((int)(this.height * 1000.0F));
    this.uiBitmap = Bitmap.createBitmap(this.pixelWidth, this.pixelHeight, Bitmap.Config.ARGB_8888);
    this.uiCanvas = new Canvas(this.uiBitmap);
    this.textureBitmap = Bitmap.createBitmap(this.pixelWidth, this.pixelHeight, Bitmap.Config.ARGB_8888);
    this.textureCanvas = new Canvas(this.textureBitmap);
    this.texture = new BitmapTexture(this.textureBitmap);
    InsideEventHandler listener = new InsideEventHandler(this);
    this.drawManager = new ViewDrawManager(view, this.pixelWidth, this.pixelHeight, new ActivityUiScheduler(this));
    this.cursorX = 0.0F;
    this.cursorY = 0.0F;
    this.cursorInside = false;
    this.textureDirty = false;
    // Uploads the first, empty frame. Because it calls GLES20 through the texture and texImage2D,
    // construction must happen on a thread with a current GL context.
    redraw();
    PlaneBuilder planeBuilder = new PlaneBuilder(width, height, 10, 10);
    // The indices simply count up from 0 to columns·6·3·rows, exclusive of the end, in order.
    this.mesh = new Mesh(IntArrays.toArray(RangeValues.create(IntRange.of(0, RangeEnd.CLOSED,
        planeBuilder.columns * 6 * 3 * planeBuilder.rows, RangeEnd.OPEN), RangeStep.DEFAULT)),
        planeBuilder.buildPositions(), planeBuilder.buildTexCoords());
    this.eventManager = new ViewEventManager(view, this.activity);
    this.insideDetector = new InsideDetector();
    // Set last; onStateChanged notifies the listener only when it is non-null.
    this.insideDetector.listener = listener;
  }

  /**
   * Clears to transparent in SRC mode, which replaces pixels instead of blending, so the old
   * cursor disappears. It then copies uiBitmap and, when the cursor is inside, adds a 5-pixel
   * circle. Finally it uploads to texture unit 0 and clears textureDirty.
   */
  private final void redraw() {
    this.textureCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
    this.textureCanvas.drawBitmap(this.uiBitmap, 0.0F, 0.0F, null);
    if (this.cursorInside) {
      this.textureCanvas.drawCircle(this.cursorX, this.cursorY, 5.0F, Widget.cursorPaint);
    }
    this.texture.bind(GLES20.GL_TEXTURE0);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this.textureBitmap, 0);
    this.texture.unbind(GLES20.GL_TEXTURE0);
    this.textureDirty = false;
  }

  /**
   * Mirrored mapping: x = −width/2 gives pixelWidth and x = width/2 gives 0. With width 0.6 and
   * 600 pixels, x = 0.15 gives (−0.25 + 0.5)·600 = 150.
   */
  final float toPixelX(float x) {
    return (-x / width + 0.5F) * pixelWidth;
  }

  /**
   * Maps widget y to a texture row: y = -height/2 gives 0, y = 0 gives the middle and y = height/2
   * gives pixelHeight.
   */
  final float toPixelY(float y) {
    return (y / height + 0.5F) * pixelHeight;
  }

  @Override
  public final void uploadBuffers() {
    super.uploadBuffers();
    Mesh mesh = this.mesh;
    GlIndexBufferObject indexBuffer = mesh.indexBuffer;
    // Generation is allowed only while the handle is 0, so a second upload without a release fails
    // here.
    NullCheck.checkArgument(indexBuffer.handle == 0, "GlIndexBufferObject was already initialized.");
    GLES20.glGenBuffers(1, GlIndexBufferObject.handleArray, 0);
    indexBuffer.handle = GlIndexBufferObject.handleArray[0];
    GlVertexBufferObject vertexBuffer = mesh.vertexBuffer;
    NullCheck.checkArgument(vertexBuffer.handle == 0, "GlVertexBufferObject was already initialized.");
    GLES20.glGenBuffers(1, GlVertexBufferObject.handleArray, 0);
    vertexBuffer.handle = GlVertexBufferObject.handleArray[0];
    NullCheck.checkState(mesh.indices != null, "No index buffer to load.");
    NullCheck.checkState(mesh.vertices != null, "No vertex buffer to load.");
    FloatBuffer vertices = mesh.vertices;
    NullCheck.checkNotNull(vertices);
    NullCheck.checkArgument(vertices.isDirect());
    NullCheck.checkArgument(vertices.order().equals(ByteOrder.nativeOrder()));
    NullCheck.checkState(vertexBuffer.handle != 0, "GlVertexBufferObject was already released or not initialized.");
    // size counts floats; the byte size passed below is size << 2, at 4 bytes per float.
    vertexBuffer.size = vertices.capacity();
    // Five floats per vertex, 3 for position and 2 for texture coordinates, matching the attribute
    // offsets 0 and 3 in Widget.draw.
    vertexBuffer.stride = 5;
    // Rewinds so that glBufferData reads from the first float.
    vertices.position(0);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer.handle);
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.size << 2, vertices, GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    ShortBuffer indices = mesh.indices;
    NullCheck.checkNotNull(indices);
    NullCheck.checkArgument(indices.isDirect());
    NullCheck.checkArgument(indices.order().equals(ByteOrder.nativeOrder()));
    NullCheck.checkState(indexBuffer.handle != 0, "GlindexBufferObject was not initialized.");
    // indexCount is used by glDrawElements; the byte size is capacity << 1 because indices are
    // 16-bit.
    indexBuffer.indexCount = indices.capacity();
    indices.position(0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.handle);
    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices.capacity() << 1, indices, GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    // The client-side data is dropped, so an upload after a release passes the handle checks and
    // then fails the null checks above.
    mesh.indices = null;
    mesh.vertices = null;
    this.texture.allocate();
  }

  @Override
  public final void releaseBuffers() {
    super.releaseBuffers();
    Mesh mesh = this.mesh;
    GlIndexBufferObject indexBuffer = mesh.indexBuffer;
    // The handles are reset to 0 below, so a second release, or a release before any upload, fails
    // here.
    NullCheck.checkState(indexBuffer.handle != 0, "GlIndexBufferObject was already released or not initialized");
    GlIndexBufferObject.handleArray[0] = indexBuffer.handle;
    GLES20.glDeleteBuffers(1, GlIndexBufferObject.handleArray, 0);
    indexBuffer.handle = 0;
    GlVertexBufferObject vertexBuffer = mesh.vertexBuffer;
    NullCheck.checkState(vertexBuffer.handle != 0, "GlVertexBufferObject was already released or not initialized.");
    GlVertexBufferObject.handleArray[0] = vertexBuffer.handle;
    GLES20.glDeleteBuffers(1, GlVertexBufferObject.handleArray, 0);
    vertexBuffer.handle = 0;
    this.texture.delete();
  }

  @Override
  protected final Mesh getMesh() {
    return this.mesh;
  }

  @Override
  protected final float[] getTransform() {
    return getModelMatrix();
  }

  @Override
  protected final Texture getTexture() {
    ViewDrawManager drawManager = this.drawManager;
    // Posts a draw request every frame, whether or not anything changed.
    drawManager.scheduler.post(new ViewDrawRunnable(drawManager));
    // tryDraw runs only when the manager's dirty flag is set; a successful draw into uiCanvas
    // marks the texture for re-upload.
    if ((drawManager.dirty.get()) && (drawManager.tryDraw(this.uiCanvas))) {
      this.textureDirty = true;
    }
    // Also true after a cursor move, so the overlay updates even when the view did not change.
    if (this.textureDirty) {
      redraw();
    }
    return this.texture;
  }

  @Override
  protected final Intersection hitTest(float[] matrix) {
    super.hitTest(matrix);
    float[] intersectionPoint = new float[4];
    float[] mvMatrix = new float[16];
    Matrix.multiplyMM(mvMatrix, 0, matrix, 0, getModelMatrix(), 0);
    Matrix.multiplyMV(intersectionPoint, 0, mvMatrix, 0, HOMOGENEOUS_ORIGIN, 0);
    // tan(atan2(a, b)) is a/b, so x = px·distance/(−pz), and y likewise. A centre at (0.1, 0, −1)
    // gives distance ≈ 1.005 and x ≈ 0.1005, inside a widget 0.6 wide.
    float vAngle = (float) Math.atan2(intersectionPoint[1], -intersectionPoint[2]);
    float hAngle = (float) Math.atan2(intersectionPoint[0], -intersectionPoint[2]);
    float distance = Matrix.length(intersectionPoint[0], intersectionPoint[1], intersectionPoint[2]);
    float x = (float) Math.tan(hAngle) * distance;
    float y = distance * (float) Math.tan(vAngle);
    // A hit when the centre is ahead (negative z) and within half the width and half the height
    // of it; the edges count. A centre behind would otherwise mirror to the front.
    boolean intersected = (intersectionPoint[2] < 0.0F)
            && (x >= -width / 2.0F)
            && (x <= width / 2.0F)
            && (y >= -height / 2.0F)
            && (y <= height / 2.0F);
    // The point is in widget units from the centre; onStateChanged later converts it to pixels.
    return new Intersection(intersected, new float[] { x, y, 0.0F });
  }

  @Override
  protected void onStateChanged(WidgetState state) {
    super.onStateChanged(state);
    InsideDetector insideDetector = this.insideDetector;
    NullCheck.checkNotNull(state);
    if (insideDetector.listener != null) {
      // Transitions come from comparing the stored previous state with the new one. onEnter fires
      // once on entering and before the first onMove, onMove fires on every targeted update, and
      // onExit fires once on leaving.
      if (!insideDetector.state.isTargeted() && state.isTargeted()) {
        insideDetector.listener.onEnter();
      }
      if (state.isTargeted()) {
        insideDetector.listener.onMove(state.intersection);
      }
      if (insideDetector.state.isTargeted() && !state.isTargeted()) {
        insideDetector.listener.onExit();
      }
    }
    // Stored after the checks, so the next call compares against this state.
    insideDetector.state = state;
    // Converts the point to texture pixels for the drag detector, keeping null where there is no
    // point, as in the initial state.
    float[] pixelCoordinates = state.intersection.point == null ? null : new float[] { toPixelX(state.intersection.point[0]), toPixelY(state.intersection.point[1]), 0.0F };
    Intersection pixelIntersection = new Intersection(state.intersection.intersected, pixelCoordinates);
    // Only the intersection differs from state.
    WidgetState pixelState = new WidgetState(state.visibility, state.selection, state.target, pixelIntersection);
    this.eventManager.dragDetector.setState(pixelState);
  }
}

/*
 * Draws one Widget over both eye views with alpha blending, using a TextureProgram built around a
 * 1x1 placeholder bitmap texture. initialize compiles the program, makes it current and uploads
 * the widget's buffers, so it must run on the GL thread before renderEye. release checks that the
 * program id is positive, deletes the program, zeroes the id and frees the widget's buffers.
 */
package com.google.vr.jump.preview.player.renderer;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.vr.jump.preview.player.texture.BitmapTexture;
import com.google.vr.jump.preview.player.texture.TextureProgram;
import com.google.vr.jump.preview.player.widget.Widget;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrViewerParams;

import unnamed.NullCheck;

public class WidgetRenderer implements Renderer {
  private final TextureProgram program;
  private final Widget widget;

  public WidgetRenderer(Widget widget) {
    BitmapTexture texture = new BitmapTexture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    this.program = new TextureProgram(texture);
    this.widget = NullCheck.checkNotNull(widget);
  }

  @Override
  public final void initialize() {
    program.initialize();
    program.use();
    widget.uploadBuffers();
  }

  @Override
  public final void release() {
    NullCheck.checkState(program.programId > 0);
    GLES20.glDeleteProgram(program.programId);
    program.programId = 0;
    widget.releaseBuffers();
  }

  @Override
  public final void onFrame() {}

  @Override
  public final void renderEye(Eye eye, GvrViewerParams params) {
    NullCheck.checkNotNull(eye);
    NullCheck.checkNotNull(params);
    float[] perspective = new float[16];
    float[] eyeView = eye.getEyeView();
    // The near and far planes are 0.1 and 100. The projection is the left operand, so each point
    // goes through the eye view first and is then projected.
    Matrix.multiplyMM(perspective, 0, eye.getPerspective(0.1f, 100.0f), 0, eyeView, 0);
    program.use();
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    widget.draw(program, perspective, 1.0f);
    GLES20.glDisable(GLES20.GL_BLEND);
  }
}

package com.google.vr.jump.preview.player.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.google.vr.libraries.gl.GlThreadScheduler;

import unnamed.NullCheck;

/**
 * This Texture is fed by a SurfaceTexture. New frames are latched on the GL thread through
 * scheduler, not on the thread that reports them.
 */
public class VideoTexture implements Texture {

  public VideoTexture$OnUpdateListener updateListener;

  final GlThreadScheduler scheduler;

  public VideoTexture(GlThreadScheduler scheduler) {
    this.scheduler = (GlThreadScheduler) NullCheck.checkNotNull(scheduler);
    frameListener = new VideoTexture$OnFrameAvailableListener(this);
    updateSurfaceRunnable = new VideoTexture$UpdateSurfaceRunnable(this);
  }

  @Override
  public final void allocate() {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    this.textureId = textures[0];
    // The SurfaceTexture is bound to the freshly generated texture id.
    this.surfaceTexture = new SurfaceTexture(textureId);
    this.surfaceTexture.setOnFrameAvailableListener(frameListener);
    GLES20.glBindTexture(36197, textureId);
    GLES20.glTexParameterf(36197, 10241, 9729.0f);
    GLES20.glTexParameterf(36197, 10240, 9729.0f);
    GLES20.glTexParameterf(36197, 10242, 33071.0f);
    GLES20.glTexParameterf(36197, 10243, 33071.0f);
    // Unbind to a "clear" state.
    GLES20.glBindTexture(36197, 0);
  }

  @Override
  public final void delete() {
    // A null surfaceTexture means the texture was never allocated or was already deleted, so
    // repeated delete() calls do nothing.
    if (surfaceTexture != null) {
      surfaceTexture.release();
      int[] textures = new int[1];
      textures[0] = textureId;
      GLES20.glDeleteTextures(1, textures, 0 /* offset */);
      surfaceTexture = null;
    }
  }

  @Override
  public final void bind(int samplerHandle) {
    GLES20.glActiveTexture(33984 /* texture0 */);
    GLES20.glBindTexture(36197, textureId);
  }

  @Override
  public final void unbind(int samplerHandle) {
    GLES20.glActiveTexture(33984 /* texture0 */);
    GLES20.glBindTexture(36197, 0);
  }

  @Override
  public final String samplerDeclaration(String samplerName) {
    // The extension directive must precede other shader code, which is why this declaration goes
    // first in the fragment source.
    return String.format(
        "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES %s;\n",
        samplerName);
  }

  @Override
  public final int getWidth() {
    return this.width;
  }

  @Override
  public final int getHeight() {
    return this.height;
  }

  @Override
  public final float[] getTransformMatrix() {
    // Requires allocate() first. The matrix reflects the most recently latched frame and is
    // refreshed on every call.
    surfaceTexture.getTransformMatrix(transformMatrix);
    return transformMatrix;
  }

  @Override
  public final int getTextureId() {
    return textureId;
  }

  @Override
  public final boolean isExternal() {
    return true;
  }
  public SurfaceTexture surfaceTexture;
  /**
   * width and height are not set in this class. They stay 0 until a caller assigns them.
   */
  public int width;
  public int height;
  private int textureId;
  private float[] transformMatrix = new float[16];
  private final SurfaceTexture.OnFrameAvailableListener frameListener;
  final Runnable updateSurfaceRunnable;
}

/*
 * Exposes a video stream as an external OES texture fed by a SurfaceTexture. allocate runs on the
 * GL thread; it creates the texture id and the SurfaceTexture and registers frameListener. For
 * each new frame, that listener posts updateSurfaceRunnable through the scheduler, which latches
 * the frame on the GL thread and then notifies updateListener if one is set. delete releases the
 * SurfaceTexture and the GL texture.
 */
package com.google.vr.jump.preview.player.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.google.vr.libraries.gl.GlThreadScheduler;

import unnamed.NullCheck;

public class VideoTexture implements Texture {

  /**
   * Optional; read on every frame update, after the new frame has been latched.
   */
  public VideoTexture$OnUpdateListener updateListener;

  final GlThreadScheduler scheduler;

  public VideoTexture(GlThreadScheduler scheduler) {
    this.scheduler = NullCheck.checkNotNull(scheduler);
    frameListener = new VideoTexture$OnFrameAvailableListener(this);
    updateSurfaceRunnable = new VideoTexture$UpdateSurfaceRunnable(this);
  }

  @Override
  public final void allocate() {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    this.textureId = textures[0];
    this.surfaceTexture = new SurfaceTexture(textureId);
    // Frame callbacks can arrive on any thread, so the listener only schedules work and leaves
    // updateTexImage to the GL thread.
    this.surfaceTexture.setOnFrameAvailableListener(frameListener);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    // Unbind to a "clear" state.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
  }

  @Override
  public final void delete() {
    // The null check makes a repeated delete, or one before allocate, do nothing; clearing
    // surfaceTexture makes later frame runnables skip their update.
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
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
  }

  @Override
  public final void unbind(int samplerHandle) {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
  }

  @Override
  public final String samplerDeclaration(String samplerName) {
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
    // Needs an allocated SurfaceTexture; the matrix is refreshed on every call and written into
    // the same array.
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
  public int width;
  public int height;
  private int textureId;
  private float[] transformMatrix = new float[16];
  private final SurfaceTexture.OnFrameAvailableListener frameListener;
  final Runnable updateSurfaceRunnable;
}

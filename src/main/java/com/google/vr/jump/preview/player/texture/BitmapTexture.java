/*
 * Wraps an Android Bitmap as a 2D OpenGL texture. The constructor records the bitmap's size and
 * builds a flip matrix for texture coordinates. allocate runs on the GL thread: it creates the
 * texture, uploads the pixels and then drops the bitmap reference, so a second allocate has no
 * bitmap to upload. bind and unbind always use texture unit 0 whatever handle is passed, and
 * delete frees the texture id.
 */
package com.google.vr.jump.preview.player.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.google.vr.jump.preview.model.Bounds;

import unnamed.NullCheck;

public class BitmapTexture implements Texture {

  // The instance is created but not kept.
  static {
    new Bounds();
  }

  private final int width;

  private final int height;

  private Bitmap bitmap;

  private int textureId;

  private final float[] transformMatrix;

  public BitmapTexture(Bitmap bitmap) {
    this.bitmap = NullCheck.checkNotNull(bitmap);
    this.width = bitmap.getWidth();
    this.height = bitmap.getHeight();
    this.transformMatrix = new float[16];
    Matrix.setIdentityM(transformMatrix, 0 /* offset */);
    // Translating by 1 in y and then scaling y by -1 gives v' = 1 - v. For example, v = 0 maps to
    // 1 and v = 0.25 maps to 0.75, which flips the image vertically.
    Matrix.translateM(transformMatrix, 0 /* offset */, 0.0f, 1.0f, 0.0f);
    Matrix.scaleM(transformMatrix, 0 /* offset */, 1.0f, -1.0f, 1.0f);
  }

  @Override
  public final void allocate() {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    textureId = textures[0];
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    // Only level 0 is uploaded, so filtering is linear without mipmaps, and clamping stops edge
    // texels from wrapping to the opposite side.
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    // Unbind to a "clear" state.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    // Free up the bitmap memory. Not needed any more.
    bitmap = null;
  }

  @Override
  public final String samplerDeclaration(String samplerName) {
    return String.format("uniform sampler2D %s;\n", samplerName);
  }

  @Override
  public final void bind(int samplerHandle) {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
  }

  @Override
  public final void unbind(int samplerHandle) {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  @Override
  public final void delete() {
    int[] textures = new int[1];
    textures[0] = textureId;
    GLES20.glDeleteTextures(1, textures, 0 /* offset */);
  }

  @Override
  public final int getWidth() {
    return width;
  }

  @Override
  public final int getHeight() {
    return height;
  }

  @Override
  public final float[] getTransformMatrix() {
    // Returns the internal array itself, so writing into it changes the matrix for every later
    // caller.
    return transformMatrix;
  }

  @Override
  public final int getTextureId() {
    // Zero until allocate runs; delete does not reset it.
    return textureId;
  }

  @Override
  public final boolean isExternal() {
    return false;
  }
}

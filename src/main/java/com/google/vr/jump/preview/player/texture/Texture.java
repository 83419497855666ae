package com.google.vr.jump.preview.player.texture;

import com.google.vr.libraries.gl.GlThread;

/**
 * Representation of an OpenGL texture resource.
 *
 * <p>The {@link #bind(int)} and {@link #unbind(int)} methods prepare the Texture for use in the
 * OpenGL state machine.
 */
public interface Texture {

  /**
   * Allocates the texture.
   */
  @GlThread
  void allocate();

  /**
   * Returns the GLSL declaration of a sampler with the given name for this texture.
   */
  String samplerDeclaration(String samplerName);

  /**
   * Binds the texture for use.
   */
  @GlThread
  void bind(int samplerHandle);

  /**
   * Unbinds the texture.
   */
  @GlThread
  void unbind(int samplerHandle);

  /**
   * Frees the GL texture made by allocate(), so it must run on the GL thread.
   */
  @GlThread
  void delete();

  /**
   * BitmapTexture fixes its size at construction. VideoTexture exposes size as writable fields.
   */
  int getWidth();

  int getHeight();

  /**
   * Returns a transformation matrix to be applied to the texture coordinates.
   */
  float[] getTransformMatrix();

  /**
   * Returns the OpenGL id of the texture.
   */
  int getTextureId();

  /**
   * Returns true if the texture is a GL_TEXTURE_EXTERNAL_OES.
   */
  boolean isExternal();
}

// Stand-in for the GL helper library's GlVertexBufferObject (outside code): a GL buffer of interleaved float vertices.
package com.google.vr.libraries.gl;

import android.opengl.GLES20;

@GlThread
public class GlVertexBufferObject {
  /** Scratch space for glGenBuffers and glDeleteBuffers, shared by all buffers on the GL thread. */
  public static final int[] handleArray = new int[1];
  /** The GL buffer, 0 while none is made. */
  public int handle;
  /** The number of floats loaded. */
  public int size;
  /** Floats per vertex. */
  public int stride;

  /** Points the attribute at `size` floats of each vertex, starting `offset` floats into it. */
  public void bindAttribute(int attribute, int size, int offset) {
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handle);
    GLES20.glVertexAttribPointer(attribute, size, GLES20.GL_FLOAT, false, stride * Float.BYTES, offset * Float.BYTES);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
  }
}

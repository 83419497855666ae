// Stand-in for the GL helper library's GlIndexBufferObject (outside code): the handle and size of a GL index buffer.
package com.google.vr.libraries.gl;

@GlThread
public class GlIndexBufferObject {
  /** Scratch space for glGenBuffers and glDeleteBuffers, shared by all buffers on the GL thread. */
  public static final int[] handleArray = new int[1];
  /** The GL buffer, 0 while none is made. */
  public int handle;
  /** The number of 16-bit indices loaded. */
  public int indexCount;
}

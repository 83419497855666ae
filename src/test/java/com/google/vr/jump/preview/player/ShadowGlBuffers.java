/*
 * Gives glGenBuffers distinct ids under Robolectric from one static counter shared by every call.
 */
package com.google.vr.jump.preview.player;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Robolectric's GLES20 hands out texture, shader and program ids; this adds buffer ids. */
@Implements(GLES20.class)
public class ShadowGlBuffers extends ShadowGLES20 {
  private static int bufferCount;

  @Implementation
  protected static void glGenBuffers(int n, int[] buffers, int offset) {
    for (int i = 0; i < n; i++) {
      // The pre-increment starts at 1, so 0 is never issued; asking for 3 after two earlier ids
      // yields 3, 4 and 5.
      buffers[offset + i] = ++bufferCount;
    }
  }
}

package com.google.vr.jump.preview.player.renderer;

import android.opengl.Matrix;

import unnamed.NullCheck;

/**
 * A collection of rendering options. This currently contains only a 4x4 matrix.
 */
public class RenderOptions {

  /** The 4x4 matrix with which to render. */
  public final float[] matrix;

  /** Initializes RenderOptions with a copy of the provided matrix. */
  public RenderOptions(float[] matrix) {
    NullCheck.checkNotNull(matrix);
    // Only 4x4 matrices are accepted. The copy means later changes to the caller's array don't
    // affect these options.
    NullCheck.checkArgument(matrix.length == 16);
    this.matrix = new float[16];
    System.arraycopy(matrix, 0, this.matrix, 0, matrix.length);
  }

  /** Initializes RenderOptions with an identity matrix. */
  public RenderOptions() {
    this.matrix = new float[16];
    Matrix.setIdentityM(this.matrix, 0);
  }
}

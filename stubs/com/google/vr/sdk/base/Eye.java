// Stand-in for the VR view library's Eye (outside code): one eye's view and projection, set by GvrView each frame.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class Eye {
  public static final int LEFT = 1;
  public static final int RIGHT = 2;
  /** Vertical field of view in degrees; each eye's viewport is taken as square. */
  private static final float FIELD_OF_VIEW = 90.0f;

  private final int type;
  final float[] eyeView = new float[16];

  public Eye(int type) {
    this.type = type;
    Matrix.setIdentityM(eyeView, 0);
  }

  /** LEFT or RIGHT. */
  public int getType() {
    return type;
  }

  /** From world to this eye: the head view, then the eye's offset from the head's centre. */
  public float[] getEyeView() {
    return eyeView;
  }

  public float[] getPerspective(float zNear, float zFar) {
    float[] perspective = new float[16];
    // A fixed 90-degree square frustum for every viewer; the library's Eye builds it from the
    // eye's own field of view.
    Matrix.perspectiveM(perspective, 0, FIELD_OF_VIEW, 1.0f, zNear, zFar);
    return perspective;
  }
}

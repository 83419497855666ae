// Stand-in for the VR view library's HeadTransform (outside code): the head's pose in one frame, read from its head view matrix.
package com.google.vr.sdk.base;

public class HeadTransform {
  /** World coordinates to the head's, column-major: row r, column c is at c * 4 + r. */
  private final float[] headView = new float[16];

  public HeadTransform(float[] headView) {
    System.arraycopy(headView, 0, this.headView, 0, 16);
  }

  public void getHeadView(float[] matrix, int offset) {
    System.arraycopy(headView, 0, matrix, offset, 16);
  }

  /** The head view's rotation as x, y, z, w: it turns world directions into the head's. */
  public void getQuaternion(float[] quaternion, int offset) {
    float[] m = headView;
    float trace = m[0] + m[5] + m[10];
    float x;
    float y;
    float z;
    float w;
    if (trace > 0) {
      float s = (float) Math.sqrt(trace + 1) * 2;
      w = s / 4;
      x = (m[6] - m[9]) / s;
      y = (m[8] - m[2]) / s;
      z = (m[1] - m[4]) / s;
    } else if (m[0] > m[5] && m[0] > m[10]) {
      float s = (float) Math.sqrt(1 + m[0] - m[5] - m[10]) * 2;
      w = (m[6] - m[9]) / s;
      x = s / 4;
      y = (m[4] + m[1]) / s;
      z = (m[8] + m[2]) / s;
    } else if (m[5] > m[10]) {
      float s = (float) Math.sqrt(1 + m[5] - m[0] - m[10]) * 2;
      w = (m[8] - m[2]) / s;
      x = (m[4] + m[1]) / s;
      y = s / 4;
      z = (m[9] + m[6]) / s;
    } else {
      float s = (float) Math.sqrt(1 + m[10] - m[0] - m[5]) * 2;
      w = (m[1] - m[4]) / s;
      x = (m[8] + m[2]) / s;
      y = (m[9] + m[6]) / s;
      z = s / 4;
    }
    quaternion[offset] = x;
    quaternion[offset + 1] = y;
    quaternion[offset + 2] = z;
    quaternion[offset + 3] = w;
  }

  /**
   * The head's pitch (up positive), yaw (left positive) and roll, in radians: its orientation is the yaw about y, then
   * the pitch about x, then the roll about z.
   */
  public void getEulerAngles(float[] angles, int offset) {
    float[] m = headView;
    angles[offset] = (float) Math.asin(Math.max(-1, Math.min(1, -m[6])));
    angles[offset + 1] = (float) Math.atan2(m[2], m[10]);
    angles[offset + 2] = (float) Math.atan2(m[4], m[5]);
  }
}

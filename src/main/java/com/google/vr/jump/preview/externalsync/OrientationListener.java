package com.google.vr.jump.preview.externalsync;

/**
 * OrientationListener that is notified whenever the orientation of the phone changes.
 */
public interface OrientationListener {

  /**
   * Called whenever the orientation of the phone changes.
   *
   * @param yaw Yaw, in radians.
   * @param pitch Pitch, in radians.
   * @param roll Roll, in radians.
   */
  void onOrientationChanged(float yaw, float pitch, float roll);
}

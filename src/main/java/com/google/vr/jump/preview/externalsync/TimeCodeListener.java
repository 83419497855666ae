package com.google.vr.jump.preview.externalsync;

/**
 * Receives time code updates.
 */
public interface TimeCodeListener {
  /**
   * Called for each incoming time code update.
   */
  void onTimeCode(TimeCode timeCode);
}

package com.google.vr.jump.preview.externalsync;

/**
 * A time code.
 */
public interface TimeCode {
  /**
   * The time represented by this time code.
   */
  long getTime();
}

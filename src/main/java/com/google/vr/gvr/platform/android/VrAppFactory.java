package com.google.vr.gvr.platform.android;

/**
 * Provides the handle of a VrApp.
 */
public interface VrAppFactory {

  /**
   * Returns the handle of the VrApp.
   */
  long getHandle();

}

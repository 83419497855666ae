package com.google.vr.vrcore.base.api;

/**
 * Reports why VrCore cannot be used.
 */
public class VrCoreUtils {

  /** Returns the message for a VrCore error code; an unknown code is named in the message. */
  public static String getErrorMessage(int errorCode) {
    switch (errorCode) {
      case 1:
        return "VrCore is not installed.";
      case 2:
        return "VrCore is out of date and must be updated.";
      case 3:
        return "VrCore is installed but disabled.";
      default:
        return "VrCore is not available (error " + errorCode + ").";
    }
  }
}

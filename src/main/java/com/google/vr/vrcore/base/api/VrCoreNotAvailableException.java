package com.google.vr.vrcore.base.api;

/**
 * Exception thrown when VrCore is not available; the message is derived from the error code.
 */
public final class VrCoreNotAvailableException extends Exception {
  public VrCoreNotAvailableException(int errorCode) {
    // The error code is used only to build the message and is not stored in the exception.
    super(VrCoreUtils.getErrorMessage(errorCode));
  }
}

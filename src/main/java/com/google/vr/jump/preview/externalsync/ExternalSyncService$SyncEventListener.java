package com.google.vr.jump.preview.externalsync;

/**
 * Hears how an external sync session is going. onDeviceConnected comes on the main thread; onError
 * comes on the main thread, or on the MIDI device's thread for a failure while reading time code.
 */
public interface ExternalSyncService$SyncEventListener {

  /** Called once the device's ports are open and time code can arrive. */
  void onDeviceConnected();

  /** Called when the session cannot start or a time code message cannot be handled. */
  void onError(Exception e);
}

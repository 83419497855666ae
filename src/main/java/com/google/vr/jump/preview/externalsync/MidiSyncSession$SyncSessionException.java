package com.google.vr.jump.preview.externalsync;

/**
 * Exception thrown when a MIDI sync session cannot be started.
 */
public class MidiSyncSession$SyncSessionException extends Exception {

    /**
     * In onDeviceOpened this is caught and passed to onError.
     */
    public MidiSyncSession$SyncSessionException(String detailMessage) {
      super(detailMessage);
    }
  }

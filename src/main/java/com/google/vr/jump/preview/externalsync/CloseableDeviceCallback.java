/*
 * Restarts the session manager's session whenever a MIDI device appears or disappears, so that
 * sync follows what is attached now. Closing drops the manager; the listener is kept only to
 * report restarts that fail.
 */
package com.google.vr.jump.preview.externalsync;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

import java.io.Closeable;

/**
 * Restarts the manager's session whenever a MIDI device is added or removed, until closed.
 */
class CloseableDeviceCallback extends MidiManager.DeviceCallback implements Closeable {

  private MidiSyncSessionManager manager;
  private final ExternalSyncService$SyncEventListener syncEventListener;

  CloseableDeviceCallback(MidiSyncSessionManager manager,
      ExternalSyncService$SyncEventListener syncEventListener) {
    this.manager = manager;
    this.syncEventListener = syncEventListener;
  }

  @Override
  public void onDeviceAdded(MidiDeviceInfo device) {
    restartSession();
  }

  @Override
  public void onDeviceRemoved(MidiDeviceInfo device) {
    restartSession();
  }

  private void restartSession() {
    if (manager != null) {
      // This runs on the main thread's handler: a failure goes to the listener, not the app.
      try {
        manager.restartSession();
      } catch (RuntimeException e) {
        syncEventListener.onError(e);
      }
    }
  }

  @Override
  public void close() {
    // Callbacks that still arrive after this find no manager and do nothing.
    manager = null;
  }
}

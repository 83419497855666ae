package com.google.vr.jump.preview.externalsync;

import android.content.Context;

import com.google.vr.jump.preview.settings.SettingsActivity;

/**
 * Makes the player's sync session manager when the external sync setting is on.
 */
public class SyncSessionManagerFactory {

  /**
   * Starts external sync over MIDI when the setting is on. Time codes reach timeCodeListener on the
   * MIDI device's thread; feed the head's orientation to the manager each frame and close it on
   * leaving. Returns null when the setting is off, or when there is no MIDI, which goes to
   * syncEventListener.onError.
   */
  public static SyncSessionManager create(Context context, TimeCodeListener timeCodeListener,
      ExternalSyncService$SyncEventListener syncEventListener) {
    if (!SettingsActivity.isExternalSyncEnabled(context)) {
      return null;
    }
    try {
      return new MidiSyncSessionManager(context, timeCodeListener, syncEventListener);
    } catch (MidiSyncSessionFactory$NoMidiSupportException e) {
      syncEventListener.onError(e);
      return null;
    }
  }
}

package com.google.vr.jump.preview.externalsync;

import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import unnamed.NullCheck;

/**
 * Uses the {@link MidiDeviceSelector} to select a MIDI device, then passes the selected device to
 * {@link MidiSyncSession} for setup and cleanup.
 */
public class MidiSyncSessionManager implements SyncSessionManager {

  private static final String TAG = MidiSyncSessionManager.class.getSimpleName();

  private final MidiManager midiManager;

  private CloseableDeviceCallback deviceCallback;

  private MidiSyncSession session = null;

  /**
   * Device callbacks run on the main thread, like MidiSyncSession's open callback.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ExternalSyncService$SyncEventListener syncEventListener;
  private final TimeCodeListener timeCodeListener;

  /**
   * Create a new sync session manager.
   *
   * @param context The Context used to set up the session manager.
   */
  public MidiSyncSessionManager(Context context, TimeCodeListener timeCodeListener,
      ExternalSyncService$SyncEventListener syncEventListener) {
    NullCheck.checkNotNull(context);
    this.timeCodeListener = NullCheck.checkNotNull(timeCodeListener);
    this.syncEventListener = NullCheck.checkNotNull(syncEventListener);
    // getSystemService returns null where MIDI is unavailable. Construction then fails with an
    // unchecked exception.
    midiManager = (MidiManager) context.getSystemService(Context.MIDI_SERVICE);
    if (midiManager == null) {
      throw new MidiSyncSessionFactory$NoMidiSupportException();
    }
    // Register for MIDI device callbacks on the main thread.
    deviceCallback = new CloseableDeviceCallback(this, syncEventListener);
    // The callback is registered before the first session starts. close() unregisters it.
    midiManager.registerDeviceCallback(deviceCallback, handler);
    // Start the session.
    restartSession();
  }

  /**
   * Restarts the current MIDI session, or starts a new one if none is active.
   */
  public final void restartSession() {
    // The old session is closed first, so at most one device is held open at a time.
    closeSession();

    MidiDeviceInfo deviceInfo = MidiDeviceSelector.findUsbDevice(midiManager);
    // When no USB device is found, session stays null and orientation updates are ignored until a
    // later restart.
    if (deviceInfo != null) {
      session = new MidiSyncSession(midiManager, deviceInfo, syncEventListener, timeCodeListener,
          new MidiOrientationSenderFactory() {
            @Override
            public MidiOrientationSender createSender(MidiMessageSender sender) {
              return new MidiOrientationSender(sender);
            }
          });
    }
  }

  /**
   * Stop the current session.
   */
  final void closeSession() {
    // session is cleared only after a successful close. On IOException the failure is logged and
    // the reference is kept.
    if (session != null) {
      try {
        session.close();
        session = null;
      } catch (IOException e) {
        Log.w(TAG, "Error closing MIDI sync session", e);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void onOrientationChanged(float yaw, float pitch, float roll) {
    if (session != null) {
      session.onOrientationChanged(yaw, pitch, roll);
    }
  }

  @Override
  public void close() {
    closeSession();
    // Unregister before closing the callback. Call close() only once, because deviceCallback is
    // null afterwards.
    midiManager.unregisterDeviceCallback(deviceCallback);
    deviceCallback.close();
    deviceCallback = null;
  }
}

/*
 * Runs external sync against a MidiSystemService registered as the MIDI binder service: each test
 * installs a device, stores the external sync preference and creates a manager through
 * SyncSessionManagerFactory. The shared fields record the connection events, errors and time codes
 * that reach the listeners, in arrival order, and every step that delivers callbacks is followed
 * by draining the main looper.
 */
package com.google.vr.jump.preview.externalsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.midi.IMidiManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.vr.jump.preview.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import midi.MidiSystemService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** External sync against the MIDI system service with its USB device. */
@RunWith(RobolectricTestRunner.class)
public class ExternalSyncTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * A blocking queue lets the test wait for a time code instead of reading it at once.
   */
  private final BlockingQueue<TimeCode> timeCodes = new LinkedBlockingQueue<>();
  /**
   * Holds the string connected for each connection and each reported exception, in order.
   */
  private final List<Object> events = new ArrayList<>();
  private final ExternalSyncService$SyncEventListener listener =
      new ExternalSyncService$SyncEventListener() {
        @Override
        public void onDeviceConnected() {
          events.add("connected");
        }

        @Override
        public void onError(Exception e) {
          events.add(e);
        }
      };

  private SyncSessionManager start(boolean enabled) {
    // commit writes the preference synchronously, so the factory reads the new value.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putBoolean(context.getString(R.string.pref_external_sync_key), enabled).commit();
    SyncSessionManager manager = SyncSessionManagerFactory.create(context,
        new TimeCodeListener() {
          @Override
          public void onTimeCode(TimeCode timeCode) {
            timeCodes.add(timeCode);
          }
        }, listener);
    // Connection callbacks run when the main looper is drained, so the asserts on events come
    // after this.
    shadowOf(Looper.getMainLooper()).idle();
    return manager;
  }

  private MidiSystemService install(boolean connected) {
    MidiSystemService service = new MidiSystemService(connected);
    // Registering under Context.MIDI_SERVICE makes the MIDI manager talk to this service.
    ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager.class, service);
    return service;
  }

  @Test
  public void timeCodeFromTheDevice() throws Exception {
    MidiSystemService device = install(true);
    SyncSessionManager manager = start(true);
    assertEquals(List.of("connected"), events);

    // 00:01:02:12 at 24 fps as eight quarter frames.
    device.send(0xF1, 0x0C, 0xF1, 0x10, 0xF1, 0x22, 0xF1, 0x30, 0xF1, 0x41, 0xF1, 0x50, 0xF1, 0x60,
        0xF1, 0x70);
    // 00:01:02:12 at 24 fps is 62 seconds plus 12 frames of 1000 / 24 ms, which is 500 ms, giving
    // 62,500; poll waits up to five seconds.
    assertEquals(62_500, timeCodes.poll(5, TimeUnit.SECONDS).getTime());
    manager.close();
  }

  @Test
  public void noDeviceUntilPluggedIn() throws Exception {
    MidiSystemService device = install(false);
    SyncSessionManager manager = start(true);
    assertTrue(events.isEmpty());

    // Plugging the device in after start still yields one connected event once the looper runs.
    device.setConnected(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("connected"), events);
    manager.close();
  }

  @Test
  public void noMidi() {
    // A service added by an earlier test stays registered: take it away.
    ShadowServiceManager.setServiceAvailability(Context.MIDI_SERVICE, false);
    // With the preference off the factory returns null and reports nothing; with it on and no MIDI
    // service it also returns null but reports a NoMidiSupportException.
    assertNull(start(false));
    assertTrue(events.isEmpty());

    assertNull(start(true));
    assertTrue(events.get(0) instanceof MidiSyncSessionFactory$NoMidiSupportException);
  }
}

/*
 * Opens one MIDI device and, once it opens, wires traffic in both directions. Orientation goes out
 * on the device's input port 0 as three control-change messages. Time code arriving on output port
 * 0 passes through a receiver into a message processor that notifies the time code and sync event
 * listeners. The constructor only requests the open, passing a listener built around this session,
 * so setup finishes later in onDeviceOpened on the main looper. Until then orientationSender stays
 * null and orientation updates are dropped; close releases whatever has been set, and each step is
 * skipped if its field is null.
 */
package com.google.vr.jump.preview.externalsync;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.media.midi.MidiReceiver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import unnamed.ByteArrays;
import unnamed.NullCheck;

/**
 * Manages a MIDI sync session with a single MIDI device.
 */
class MidiSyncSession implements MidiManager.OnDeviceOpenedListener, OrientationListener, Closeable {

  private static final String TAG = MidiSyncSession.class.getSimpleName();

  private final MidiOrientationSenderFactory senderFactory;
  /**
   * Acts as the readiness flag: it is set only after input port 0 opens, and close clears it first
   * so later orientation calls do nothing.
   */
  private MidiOrientationSender orientationSender;
  private CloseableDelegatingDeviceOpenedListener deviceOpenedListener;
  private MidiInputPort inputPort;
  private MidiOutputPort outputPort;
  private MidiReceiver receiver;

  private final TimeCodeListener timeCodeListener;

  private final ExternalSyncService$SyncEventListener syncEventListener;
  private MidiMessageProcessor messageProcessor;

  MidiSyncSession(
      MidiManager midiManager,
      MidiDeviceInfo deviceInfo,
      ExternalSyncService$SyncEventListener syncEventListener,
      TimeCodeListener timeCodeListener,
      MidiOrientationSenderFactory senderFactory) {
    this.senderFactory = NullCheck.checkNotNull(senderFactory);
    this.syncEventListener = NullCheck.checkNotNull(syncEventListener);
    this.timeCodeListener = NullCheck.checkNotNull(timeCodeListener);

    // Kept in a field so close can close it.
    deviceOpenedListener = new CloseableDelegatingDeviceOpenedListener(this);

    // Open the specified device and notify our onDeviceOpened() callback.
    midiManager.openDevice(deviceInfo, deviceOpenedListener, new Handler(Looper.getMainLooper()));
  }

  @Override
  public void onDeviceOpened(MidiDevice device) {
    // Every failure, including the null device and null port checks below, goes to
    // syncEventListener.onError instead of propagating, and a port opened before the failure stays
    // in its field until close.
    try {
      if (device == null) {
        throw new MidiSyncSession$SyncSessionException("Failed to open MIDI device");
      }
      inputPort = device.openInputPort(0);
      if (inputPort == null) {
        throw new MidiSyncSession$SyncSessionException("Failed to open MIDI input port");
      }

      // Set up the orientation sender.
      MidiMessageSender sender = new MidiMessageSender(inputPort);
      // The sender is created before the output port is checked, so orientation can already be
      // sent even if opening the output port then fails.
      orientationSender = senderFactory.createSender(sender);

      // Open the output port for receiving time code updates.
      outputPort = device.openOutputPort(0);
      if (outputPort == null) {
        throw new MidiSyncSession$SyncSessionException("Failed to open MIDI output port");
      }
      MidiMessageProcessorFactory factory = new MidiMessageProcessorFactory();
      messageProcessor = new MidiMessageProcessor(
          factory,
          NullCheck.checkNotNull(syncEventListener),
          NullCheck.checkNotNull(timeCodeListener));
      receiver = new BasicMidiReceiver(messageProcessor);
      // The processor and receiver are built before connecting, so every incoming message finds
      // them in place.
      outputPort.connect(receiver);

      // Notify the listener that the device is connected.
      syncEventListener.onDeviceConnected();
    } catch (Exception e) {
      // Report the exception to the listener.
      syncEventListener.onError(e);
    }
  }

  @Override
  public final void onOrientationChanged(float yaw, float pitch, float roll) {
    if (this.orientationSender != null) {
      MidiOrientationSender orientationSender = this.orientationSender;
      // Each angle must be in range before it is mapped, because createControlChange accepts only
      // controller values in 0-127.
      NullCheck.checkArgument(-(float) Math.PI <= yaw && yaw <= (float) Math.PI,
          "Yaw is outside range [-pi, pi]", yaw);
      NullCheck.checkArgument(-(float) Math.PI / 2 <= pitch && pitch <= (float) Math.PI / 2,
          "Pitch is outside range [-pi/2, pi/2]", pitch);
      NullCheck.checkArgument(-(float) Math.PI <= roll && roll <= (float) Math.PI,
          "Roll is outside range [-pi, pi]", roll);
      int yawValue = MidiOrientationSender.toControllerValue(yaw);
      int pitchValue = MidiOrientationSender.toControllerValue(pitch);
      int rollValue = MidiOrientationSender.toControllerValue(roll);
      // Yaw, pitch and roll are sent as control changes on controllers 16, 17 and 18.
      byte[] message = ByteArrays.concat(
          MidiUtils.createControlChange(1, 16, yawValue),
          MidiUtils.createControlChange(1, 17, pitchValue),
          MidiUtils.createControlChange(1, 18, rollValue));
      MidiMessageSender messageSender = orientationSender.messageSender;
      NullCheck.checkNotNull(message);
      try {
        // The three messages go out as one concatenated send; a failed send is only logged and
        // does not reach syncEventListener.
        messageSender.inputPort.send(message, 0, message.length);
      } catch (IOException e) {
        Log.w(MidiMessageSender.TAG, "Failed to send MIDI message", e);
      }
    }
  }

  @Override
  public void close() throws IOException {
    // Stop sending orientation updates.
    orientationSender = null;

    // Close the port used for sending orientation updates.
    if (inputPort != null) {
      inputPort.close();
      inputPort = null;
    }

    // Stop receiving time code updates.
    if (outputPort != null) {
      // The receiver is disconnected before the port is closed, and its field is then cleared,
      // because onDeviceOpened creates a new one.
      outputPort.disconnect(receiver);
      receiver = null;
      outputPort.close();
      outputPort = null;
    }

    // Stop listening to the deviceOpenedListener.
    if (deviceOpenedListener != null) {
      deviceOpenedListener.close();
      deviceOpenedListener = null;
    }
  }
}

/*
 * Stops a MIDI device open that finishes late from reaching a requester that has gone. Once
 * closed, the delegate is dropped, so a later onDeviceOpened closes the new device instead of
 * handing it on.
 */
package com.google.vr.jump.preview.externalsync;

import android.media.midi.MidiDevice;
import android.media.midi.MidiManager;

import java.io.Closeable;
import java.io.IOException;

/**
 * Hands the opened device to its delegate until closed. Closing closes the device too, and a
 * device opened after that is closed at once.
 */
class CloseableDelegatingDeviceOpenedListener implements MidiManager.OnDeviceOpenedListener,
    Closeable {

  private MidiManager.OnDeviceOpenedListener delegate;
  private MidiDevice device;

  CloseableDelegatingDeviceOpenedListener(MidiManager.OnDeviceOpenedListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onDeviceOpened(MidiDevice device) {
    // Stored before delegating, so that a later close also closes this device.
    this.device = device;
    if (delegate != null) {
      delegate.onDeviceOpened(device);
    } else {
      try {
        close();
      } catch (IOException e) {
        // The device is already gone.
      }
    }
  }

  @Override
  public void close() throws IOException {
    delegate = null;
    if (device != null) {
      MidiDevice openedDevice = device;
      // Cleared before closing, so a second close, or the one reached from onDeviceOpened, doesn't
      // close the same device again.
      device = null;
      openedDevice.close();
    }
  }
}

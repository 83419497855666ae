/*
 * Wraps an opened device's input port; the orientation sender reaches it through its messageSender
 * field.
 */
package com.google.vr.jump.preview.externalsync;

import android.media.midi.MidiInputPort;

/**
 * Sends MIDI messages to a device through its input port.
 */
class MidiMessageSender {

  static final String TAG = MidiMessageSender.class.getSimpleName();

  final MidiInputPort inputPort;

  MidiMessageSender(MidiInputPort inputPort) {
    this.inputPort = inputPort;
  }
}

/*
 * Adapts the platform's MIDI receiver callback to the message processor, which works out the
 * message boundaries in each batch of bytes.
 */
package com.google.vr.jump.preview.externalsync;

import android.media.midi.MidiReceiver;

/**
 * Passes the bytes a MIDI device sends to a {@link MidiMessageProcessor}.
 */
class BasicMidiReceiver extends MidiReceiver {

  private final MidiMessageProcessor processor;

  BasicMidiReceiver(MidiMessageProcessor processor) {
    this.processor = processor;
  }

  @Override
  public void onSend(byte[] msg, int offset, int count, long timestamp) {
    // The timestamp is dropped; only the byte range reaches the processor.
    processor.process(msg, offset, count);
  }
}

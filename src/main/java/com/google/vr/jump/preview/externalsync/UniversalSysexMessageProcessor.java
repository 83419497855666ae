package com.google.vr.jump.preview.externalsync;

import unnamed.NullCheck;

/**
 * Processes Universal SysEx messages for its {@link TimeCodeListener}.
 */
public class UniversalSysexMessageProcessor {

  final TimeCodeListener listener;

  public UniversalSysexMessageProcessor(TimeCodeListener listener) {
    // The listener must be non-null and is checked at construction.
    this.listener = NullCheck.checkNotNull(listener);
  }

  /**
   * Takes a whole SysEx message, F0 to F7. A full-frame MIDI time code message
   * (F0 7F device 01 01 hr mn sc fr F7, hr being 0rrhhhhh with the rate type rr) gives a time code
   * for the listener. Other messages, and invalid time codes, are dropped.
   */
  public final void process(byte[] data, int offset, int count) {
    if (count != 10 || data[offset + 1] != 0x7F || data[offset + 3] != 0x01
        || data[offset + 4] != 0x01) {
      return;
    }
    int hourByte = data[offset + 5];
    MtcSmpteTimeCodeType type = MtcSmpteTimeCodeType.fromCode((hourByte >> 5) & 0x03);
    TimeCode timeCode = MidiTimeCodeConverter.toTimeCode(type, hourByte & 0x1F, data[offset + 6],
        data[offset + 7], data[offset + 8]);
    if (timeCode != null) {
      listener.onTimeCode(timeCode);
    }
  }
}

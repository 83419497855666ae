package com.google.vr.jump.preview.externalsync;

import unnamed.NullCheck;

/**
 * Pieces of a MIDI time code as described by the MIDI Time Code specification.
 */
public class QuarterFrameMidiTimeCode implements TimeCode {

  byte[] pieces;
  TimeCode timeCode;

  /**
   * Bit set of the received pieces; the time code is complete when all eight bits are set.
   */
  byte receivedCount;

  public QuarterFrameMidiTimeCode() {
    reset();
  }

  public final boolean isComplete() {
    // The byte -1 has all eight bits set (0xFF), one bit per received piece.
    return receivedCount == -1;
  }

  @Override
  public final long getTime() {
    // timeCode is read only once all eight pieces have arrived.
    NullCheck.checkState(isComplete(), "Incomplete time code");
    return timeCode.getTime();
  }

  /**
   * Stores piece index (0-7) with its 4-bit value. Once all eight are in, the time code is built
   * from them: frames (pieces 0, 1), seconds (2, 3), minutes (4, 5), hours (6, 7) low nibble first,
   * and the rate type in bits 1-2 of piece 7. An invalid time code leaves timeCode null.
   */
  final void setPiece(int index, int value) {
    pieces[index] = (byte) value;
    receivedCount |= 1 << index;
    if (isComplete()) {
      int frames = pieces[0] | (pieces[1] & 0x01) << 4;
      int seconds = pieces[2] | (pieces[3] & 0x03) << 4;
      int minutes = pieces[4] | (pieces[5] & 0x03) << 4;
      int hours = pieces[6] | (pieces[7] & 0x01) << 4;
      MtcSmpteTimeCodeType type = MtcSmpteTimeCodeType.fromCode((pieces[7] >> 1) & 0x03);
      timeCode = MidiTimeCodeConverter.toTimeCode(type, hours, minutes, seconds, frames);
    }
  }

  final void reset() {
    // A reset allocates a fresh pieces array and clears every received bit.
    pieces = new byte[8];
    receivedCount = 0;
  }
}

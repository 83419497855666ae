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

  final void reset() {
    // A reset allocates a fresh pieces array and clears every received bit.
    pieces = new byte[8];
    receivedCount = 0;
  }
}

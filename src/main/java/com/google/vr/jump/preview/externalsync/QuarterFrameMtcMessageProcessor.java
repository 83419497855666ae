package com.google.vr.jump.preview.externalsync;

import unnamed.NullCheck;

/**
 * Holds quarter-frame MIDI time code state for its {@link TimeCodeListener}.
 */
public class QuarterFrameMtcMessageProcessor {

  final TimeCodeListener listener;

  /**
   * Time code that has been partially received. Call
   * {@link QuarterFrameMidiTimeCode#isComplete} to see whether all pieces are available.
   */
  QuarterFrameMidiTimeCode pendingTimeCode;

  public QuarterFrameMtcMessageProcessor(TimeCodeListener listener) {
    this.listener = (TimeCodeListener) NullCheck.checkNotNull(listener);
    // The processor starts with an empty pending code, none of whose eight pieces have been
    // received.
    pendingTimeCode = new QuarterFrameMidiTimeCode();
  }

  public final void reset() {
    // The pending code is replaced rather than reset, so any holder of the old object keeps its
    // state.
    pendingTimeCode = new QuarterFrameMidiTimeCode();
  }
}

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
    this.listener = NullCheck.checkNotNull(listener);
    // The processor starts with an empty pending code, none of whose eight pieces have been
    // received.
    pendingTimeCode = new QuarterFrameMidiTimeCode();
  }

  /**
   * Takes the data byte of a quarter-frame message (F1 0nnn dddd): piece nnn with value dddd. A
   * complete, valid time code goes to the listener; an invalid one is dropped.
   */
  public final void process(int data) {
    int index = (data >> 4) & 0x07;
    // A time code starts with piece 0: pieces from before it, such as those of a stream joined
    // part way through, are dropped.
    if (index == 0) {
      reset();
    }
    QuarterFrameMidiTimeCode timeCode = pendingTimeCode;
    timeCode.setPiece(index, data & 0x0F);
    if (timeCode.isComplete()) {
      reset();
      if (timeCode.timeCode != null) {
        listener.onTimeCode(timeCode);
      }
    }
  }

  public final void reset() {
    // The pending code is replaced rather than reset, so any holder of the old object keeps its
    // state.
    pendingTimeCode = new QuarterFrameMidiTimeCode();
  }
}

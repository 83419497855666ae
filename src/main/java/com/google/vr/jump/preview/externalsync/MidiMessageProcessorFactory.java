/*
 * Each method makes a new processor bound to the listener it is given; MidiMessageProcessor calls
 * both once with the same listener.
 */
package com.google.vr.jump.preview.externalsync;

/**
 * Makes the time code processors of a {@link MidiMessageProcessor}.
 */
class MidiMessageProcessorFactory {

  QuarterFrameMtcMessageProcessor createQuarterFrameProcessor(TimeCodeListener listener) {
    return new QuarterFrameMtcMessageProcessor(listener);
  }

  UniversalSysexMessageProcessor createUniversalSysexProcessor(TimeCodeListener listener) {
    return new UniversalSysexMessageProcessor(listener);
  }
}

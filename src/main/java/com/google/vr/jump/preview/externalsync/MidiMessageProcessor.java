/*
 * Scans a raw byte batch from a MIDI device and routes each complete time code message to one of
 * two processors, both built by the factory for the same time code listener. A quarter frame goes
 * on as its single data byte, and a SysEx message goes on as its whole span. A runtime failure in
 * the scan or in either processor is reported to the sync listener.
 */
package com.google.vr.jump.preview.externalsync;

import unnamed.NullCheck;

/**
 * Splits the bytes a MIDI device sends into messages and hands the time code ones on: MTC quarter
 * frames (F1 0nnn dddd) and Universal SysEx (F0 ... F7). Other messages are skipped.
 */
class MidiMessageProcessor {

  private static final int QUARTER_FRAME = 0xF1;
  private static final int SYSEX_START = 0xF0;
  private static final int SYSEX_END = 0xF7;

  private final ExternalSyncService$SyncEventListener syncEventListener;
  private final QuarterFrameMtcMessageProcessor quarterFrameProcessor;
  private final UniversalSysexMessageProcessor sysexProcessor;

  MidiMessageProcessor(MidiMessageProcessorFactory factory,
      ExternalSyncService$SyncEventListener syncEventListener, TimeCodeListener timeCodeListener) {
    this.syncEventListener = NullCheck.checkNotNull(syncEventListener);
    quarterFrameProcessor = factory.createQuarterFrameProcessor(timeCodeListener);
    sysexProcessor = factory.createUniversalSysexProcessor(timeCodeListener);
  }

  /**
   * Processes count bytes of data from offset. This runs on the device's thread, so a failure goes
   * to the listener instead of ending the thread.
   */
  final void process(byte[] data, int offset, int count) {
    try {
      int end = offset + count;
      for (int i = offset; i < end; i++) {
        // Masked so that a status byte such as 0xF1 compares as a positive int instead of a
        // negative byte.
        int status = data[i] & 0xFF;
        // A quarter frame needs its data byte inside this batch; if the next byte is a status byte
        // or the batch ends, the F1 is skipped.
        if (status == QUARTER_FRAME && i + 1 < end && !MidiUtils.isStatusByte(data[i + 1])) {
          quarterFrameProcessor.process(data[++i]);
        } else if (status == SYSEX_START) {
          int start = i;
          // Advances to the F7; for F0 7F 7F 01 01 00 00 00 00 F7 at offset 0, start is 0 and i
          // stops at 9, so the length passed is 10, both end bytes included.
          while (i < end && (data[i] & 0xFF) != SYSEX_END) {
            i++;
          }
          // An F0 with no F7 left in the batch is dropped, and the scan ends because i has reached
          // end.
          if (i < end) {
            sysexProcessor.process(data, start, i - start + 1);
          }
        }
      }
    } catch (RuntimeException e) {
      syncEventListener.onError(e);
    }
  }
}

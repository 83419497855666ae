/*
 * Feeds raw MIDI bytes to a MidiMessageProcessor and collects the times, in milliseconds, of the
 * time codes it reports, and any errors. Small helpers build quarter-frame and full-frame
 * messages; the tests check how pieces are assembled, how the frame rate sets the frame length,
 * and that invalid codes are dropped.
 */
package com.google.vr.jump.preview.externalsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The time code rules of MidiMessageProcessor. */
public class TimeCodeTest {
  private final List<Long> times = new ArrayList<>();
  private final List<Exception> errors = new ArrayList<>();
  private final MidiMessageProcessor processor = new MidiMessageProcessor(
      new MidiMessageProcessorFactory(),
      new ExternalSyncService$SyncEventListener() {
        @Override
        public void onDeviceConnected() {}

        @Override
        public void onError(Exception e) {
          errors.add(e);
        }
      },
      new TimeCodeListener() {
        @Override
        public void onTimeCode(TimeCode timeCode) {
          times.add(timeCode.getTime());
        }
      });

  private void process(int... bytes) {
    // The bytes sit between one padding byte on each side and are passed with offset 1 and their
    // count, so the processor must read only the given slice.
    byte[] data = new byte[bytes.length + 2];
    for (int i = 0; i < bytes.length; i++) {
      data[i + 1] = (byte) bytes[i];
    }
    processor.process(data, 1, bytes.length);
  }

  /** Quarter frames of pieces from..7 with the given values (low nibbles). */
  private void quarterFrames(int from, int... values) {
    for (int i = 0; i < values.length; i++) {
      // The piece number goes in the high nibble after the 0xF1 status: from 4 with value 0x5
      // gives 0x45.
      process(0xF1, (from + i) << 4 | values[i]);
    }
  }

  @Test
  public void quarterFramesAssembleFromPieceZero() {
    // Joined part way: pieces 4-7 of one time code, then a whole one, 17:02:03:20 at 25 fps.
    quarterFrames(4, 0x5, 0x1, 0x9, 0x6);
    assertTrue(times.isEmpty());
    quarterFrames(0, 0x4, 0x1, 0x3, 0x0, 0x2, 0x0, 0x1, 0x1 << 1 | 0x1);
    // 20 frames at 25 fps are 20 * 40 ms, so the expected time is 61,323,000 + 800 = 61,323,800.
    assertEquals(List.of(((17 * 60 + 2) * 60 + 3) * 1000L + 20 * 40), times);
  }

  @Test
  public void fullFrameMessage() {
    // A note-on, then 01:00:30:15 at 30 fps (rate type 3 in bits 5-6 of the hours byte).
    process(0x90, 0x40, 0x7F, 0xF0, 0x7F, 0x7F, 0x01, 0x01, 0x60 | 1, 0, 30, 15, 0xF7);
    // One hour and 30 seconds is 3,630,000 ms and 15 frames at 30 fps add 500 ms; the leading
    // note-on is passed over.
    assertEquals(List.of(3_630_500L), times);
  }

  @Test
  public void invalidTimeCodesDropped() {
    // Frame 25 at 25 fps, as a full frame and as quarter frames; minute 60 at 24 fps.
    process(0xF0, 0x7F, 0x7F, 0x01, 0x01, 0x20, 0, 0, 25, 0xF7);
    quarterFrames(0, 0x9, 0x1, 0, 0, 0, 0, 0, 0x1 << 1);
    quarterFrames(0, 0, 0, 0, 0, 0xC, 0x3, 0, 0);
    assertTrue(times.isEmpty());
    // Dropped codes report neither a time nor an error.
    assertTrue(errors.isEmpty());
  }
}

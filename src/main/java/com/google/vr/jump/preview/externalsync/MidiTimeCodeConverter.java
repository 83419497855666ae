package com.google.vr.jump.preview.externalsync;

/**
 * Turns the fields of a MIDI time code into a {@link TimeCode} in milliseconds.
 */
public class MidiTimeCodeConverter {

  /**
   * The time code for the given fields, or null when MidiUtils.isValidTimeCode rejects them. A
   * frame lasts 1000 / frameRate milliseconds.
   */
  static TimeCode toTimeCode(MtcSmpteTimeCodeType type, int hours, int minutes, int seconds,
      int frames) {
    if (!MidiUtils.isValidTimeCode(type, hours, minutes, seconds, frames)) {
      return null;
    }
    final long millis =
        ((hours * 60L + minutes) * 60 + seconds) * 1000 + frames * 1000L / type.frameRate;
    return new TimeCode() {
      @Override
      public long getTime() {
        return millis;
      }
    };
  }
}

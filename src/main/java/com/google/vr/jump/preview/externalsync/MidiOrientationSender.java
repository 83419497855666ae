/*
 * Turns head angles into controller values from 0 to 127 for a MIDI device, through the
 * MidiMessageSender it holds.
 */
package com.google.vr.jump.preview.externalsync;

/**
 * Sends the head's orientation to a MIDI device as controller values.
 */
class MidiOrientationSender {

  static final String TAG = MidiOrientationSender.class.getSimpleName();

  private static final float PI = (float) Math.PI;

  final MidiMessageSender messageSender;

  MidiOrientationSender(MidiMessageSender messageSender) {
    this.messageSender = messageSender;
  }

  /**
   * Maps an angle in [-pi, pi] radians linearly to a controller value: -pi gives 0, pi gives 127.
   */
  static int toControllerValue(float radians) {
    // Shifts to 0 to 2 pi, scales to 0 to 127 and rounds: 0 radians gives 63.5, which rounds to
    // 64.
    return Math.round((radians + PI) / (2 * PI) * 127);
  }
}

package com.google.vr.jump.preview.externalsync;

/**
 * Exception thrown when this device does not support MIDI.
 */
public class MidiSyncSessionFactory$NoMidiSupportException extends RuntimeException {
  }

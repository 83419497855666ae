package com.google.vr.jump.preview.externalsync;

/**
 * This class declares no fields or methods and exists only as a type.
 */
public class MidiTimeCodeConverter {
}

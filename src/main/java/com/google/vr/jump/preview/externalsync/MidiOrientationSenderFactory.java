/*
 * Puts off making the sender until an input port exists for it to wrap.
 */
package com.google.vr.jump.preview.externalsync;

/**
 * Makes the orientation sender of a session once its device's input port is open.
 */
interface MidiOrientationSenderFactory {
  MidiOrientationSender createSender(MidiMessageSender sender);
}

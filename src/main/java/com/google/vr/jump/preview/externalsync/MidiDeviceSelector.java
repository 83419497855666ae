/*
 * Picks a device by type alone, so when several USB devices are connected the order of getDevices
 * decides which one wins.
 */
package com.google.vr.jump.preview.externalsync;

import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;

/**
 * Chooses the MIDI device to sync with.
 */
class MidiDeviceSelector {

  /** The first USB MIDI device, or null when none is connected. */
  static MidiDeviceInfo findUsbDevice(MidiManager midiManager) {
    for (MidiDeviceInfo deviceInfo : midiManager.getDevices()) {
      if (deviceInfo.getType() == MidiDeviceInfo.TYPE_USB) {
        return deviceInfo;
      }
    }
    return null;
  }
}

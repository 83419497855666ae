/*
 * Rebuilds a ControllerEventPacket from the layout written by ControllerEventPacket.writeToParcel.
 * It takes a packet from the shared pool and reads each event kind into that packet's preallocated
 * event objects instead of allocating new ones. Event kinds are read in the fixed order accel,
 * button, gyro, orientation, touch.
 */
package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ControllerEventPacket from a Parcel, reusing a pooled packet where possible.
 */
final class ControllerEventPacketCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    // May hand back a recycled packet; every count is overwritten below, so nothing from its
    // earlier use stays visible.
    ControllerEventPacket packet = ControllerEventPacket.obtain();

    // Skip the leading version field.
    inp.readInt();

    // Each count is checked before its loop, and checkEventCount throws for anything outside 0 to
    // 15, so the loop never indexes past the 16-slot arrays; for example, a count of 3 reads into
    // slots 0, 1 and 2.
    packet.accelCount = inp.readInt();
    ControllerEventPacket.checkEventCount(packet.accelCount);
    for (int i = 0; i < packet.accelCount; i++) {
      packet.accelEvents[i].readFromParcel(inp);
    }

    packet.buttonCount = inp.readInt();
    ControllerEventPacket.checkEventCount(packet.buttonCount);
    for (int i = 0; i < packet.buttonCount; i++) {
      packet.buttonEvents[i].readFromParcel(inp);
    }

    packet.gyroCount = inp.readInt();
    ControllerEventPacket.checkEventCount(packet.gyroCount);
    for (int i = 0; i < packet.gyroCount; i++) {
      packet.gyroEvents[i].readFromParcel(inp);
    }

    packet.orientationCount = inp.readInt();
    ControllerEventPacket.checkEventCount(packet.orientationCount);
    for (int i = 0; i < packet.orientationCount; i++) {
      packet.orientationEvents[i].readFromParcel(inp);
    }

    packet.touchCount = inp.readInt();
    ControllerEventPacket.checkEventCount(packet.touchCount);
    for (int i = 0; i < packet.touchCount; i++) {
      packet.touchEvents[i].readFromParcel(inp);
    }

    // The returned packet belongs to the pool, and recycle puts it back.
    return packet;
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerEventPacket[size];
  }
}

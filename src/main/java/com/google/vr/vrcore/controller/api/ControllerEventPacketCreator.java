package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/**
 * Reads a ControllerEventPacket from a Parcel, reusing a pooled packet where possible.
 */
final class ControllerEventPacketCreator implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    // Reuses a pooled packet. Slots are overwritten only up to each new count, and the caller may
    // recycle() it when done.
    ControllerEventPacket mAccelEvent = ControllerEventPacket.obtain();

    // Skip the leading version field.
    inp.readInt();

    // The section order must match ControllerEventPacket.writeToParcel.
    mAccelEvent.accelCount = inp.readInt();
    // Checked before the loop, so a bad count read from the parcel throws IllegalArgumentException
    // instead of indexing past the arrays.
    ControllerEventPacket.checkEventCount(mAccelEvent.accelCount);
    for (int i = 0; i < mAccelEvent.accelCount; i++) {
      mAccelEvent.accelEvents[i].readFromParcel(inp);
    }

    mAccelEvent.buttonCount = inp.readInt();
    ControllerEventPacket.checkEventCount(mAccelEvent.buttonCount);
    for (int i = 0; i < mAccelEvent.buttonCount; i++) {
      mAccelEvent.buttonEvents[i].readFromParcel(inp);
    }

    mAccelEvent.gyroCount = inp.readInt();
    ControllerEventPacket.checkEventCount(mAccelEvent.gyroCount);
    for (int i = 0; i < mAccelEvent.gyroCount; i++) {
      mAccelEvent.gyroEvents[i].readFromParcel(inp);
    }

    mAccelEvent.orientationCount = inp.readInt();
    ControllerEventPacket.checkEventCount(mAccelEvent.orientationCount);
    for (int i = 0; i < mAccelEvent.orientationCount; i++) {
      mAccelEvent.orientationEvents[i].readFromParcel(inp);
    }

    mAccelEvent.touchCount = inp.readInt();
    ControllerEventPacket.checkEventCount(mAccelEvent.touchCount);
    for (int i = 0; i < mAccelEvent.touchCount; i++) {
      mAccelEvent.touchEvents[i].readFromParcel(inp);
    }

    return mAccelEvent;
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerEventPacket[size];
  }
}

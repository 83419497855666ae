package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/** Reads a ControllerGyroEvent from a Parcel. */
final class ControllerGyroEvent$1 implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    return new ControllerGyroEvent(inp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerGyroEvent[size];
  }
}

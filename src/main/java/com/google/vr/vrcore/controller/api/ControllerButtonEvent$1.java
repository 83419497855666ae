package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/** Reads a ControllerButtonEvent from a Parcel. */
final class ControllerButtonEvent$1 implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    return new ControllerButtonEvent(inp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerButtonEvent[size];
  }
}

package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/** Reads a ControllerOrientationEvent from a Parcel. */
final class ControllerOrientationEvent$1 implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    return new ControllerOrientationEvent(inp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerOrientationEvent[size];
  }
}

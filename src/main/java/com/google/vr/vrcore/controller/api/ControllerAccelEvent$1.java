package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/** Reads a ControllerAccelEvent from a Parcel. */
final class ControllerAccelEvent$1 implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    return new ControllerAccelEvent(inp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerAccelEvent[size];
  }
}

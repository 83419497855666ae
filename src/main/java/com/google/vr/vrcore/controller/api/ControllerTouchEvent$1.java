package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/** Reads a ControllerTouchEvent from a Parcel. */
final class ControllerTouchEvent$1 implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    return new ControllerTouchEvent(inp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerTouchEvent[size];
  }
}

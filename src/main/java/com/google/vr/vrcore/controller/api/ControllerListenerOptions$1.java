package com.google.vr.vrcore.controller.api;

import android.os.Parcel;

/** Reads ControllerListenerOptions from a Parcel. */
final class ControllerListenerOptions$1 implements android.os.Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel inp) {
    return new ControllerListenerOptions(inp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ControllerListenerOptions[size];
  }
}

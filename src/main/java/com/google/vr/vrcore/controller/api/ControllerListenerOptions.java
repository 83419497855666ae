package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of controller events that a listener wants delivered.
 */
public class ControllerListenerOptions implements Parcelable {

  public boolean enableAccel;
  public boolean enableGyro;
  public boolean enableOrientation;
  public boolean enableTouch;

  public ControllerListenerOptions() {}

  public ControllerListenerOptions(Parcel inp) {
    enableAccel = inp.readInt() != 0;
    enableGyro = inp.readInt() != 0;
    enableOrientation = inp.readInt() != 0;
    enableTouch = inp.readInt() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(enableAccel ? 1 : 0);
    out.writeInt(enableGyro ? 1 : 0);
    out.writeInt(enableOrientation ? 1 : 0);
    out.writeInt(enableTouch ? 1 : 0);
  }

  /** Reads ControllerListenerOptions from a Parcel. */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel inp) {
      return new ControllerListenerOptions(inp);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ControllerListenerOptions[size];
    }
  };
}

package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Button press or release on the VR controller.
 */
public class ControllerButtonEvent extends ControllerEvent {

  public int button;
  public boolean down;

  public ControllerButtonEvent() {
    super();
  }

  public ControllerButtonEvent(Parcel inp) {
    readFromParcel(inp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(button);
    out.writeInt(down ? 1 : 0);
  }

  /** Reads a ControllerButtonEvent from a Parcel. */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel inp) {
      return new ControllerButtonEvent(inp);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ControllerButtonEvent[size];
    }
  };

  @Override
  public final void readFromParcel(Parcel parcel) {
    super.readFromParcel(parcel);
    button = parcel.readInt();
    down = parcel.readInt() != 0;
  }
}

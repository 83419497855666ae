/*
 * Carries one accelerometer sample as three floats across a Parcel. The X, Y and Z values follow
 * whatever the ControllerEvent base writes, and readFromParcel consumes them in that same order.
 * The Parcel constructor, the CREATOR and the pooled reads in ControllerEventPacketCreator all
 * depend on this layout.
 */
package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Accelerometer reading from the VR controller.
 */
public class ControllerAccelEvent extends ControllerEvent {

  public float accelX;
  public float accelY;
  public float accelZ;

  public ControllerAccelEvent() {
    super();
  }

  /**
   * Fills the object straight from the parcel, so the parcel must be positioned at the start of an
   * event written by writeToParcel.
   */
  public ControllerAccelEvent(Parcel inp) {
    readFromParcel(inp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeFloat(accelX);
    out.writeFloat(accelY);
    out.writeFloat(accelZ);
  }

  /** Reads a ControllerAccelEvent from a Parcel. */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel inp) {
      return new ControllerAccelEvent(inp);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ControllerAccelEvent[size];
    }
  };

  /**
   * Must mirror writeToParcel field for field; reordering either side shifts every later value in
   * the parcel.
   */
  @Override
  public final void readFromParcel(Parcel parcel) {
    super.readFromParcel(parcel);
    accelX = parcel.readFloat();
    accelY = parcel.readFloat();
    accelZ = parcel.readFloat();
  }
}

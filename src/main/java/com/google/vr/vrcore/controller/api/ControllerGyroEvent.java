/*
 * Carries one gyroscope sample as three floats across a Parcel. The values follow whatever the
 * ControllerEvent base writes, and the Parcel constructor and CREATOR read them back through
 * readFromParcel. Pooled packets reuse instances through that same method.
 */
package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gyroscope reading from the VR controller.
 */
public class ControllerGyroEvent extends ControllerEvent {

  public float gyroX;
  public float gyroY;
  public float gyroZ;

  public ControllerGyroEvent() {
    super();
  }

  /**
   * The parcel must be positioned at the start of an event written by writeToParcel.
   */
  public ControllerGyroEvent(Parcel inp) {
    readFromParcel(inp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeFloat(gyroX);
    out.writeFloat(gyroY);
    out.writeFloat(gyroZ);
  }

  /** Reads a ControllerGyroEvent from a Parcel. */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel inp) {
      return new ControllerGyroEvent(inp);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ControllerGyroEvent[size];
    }
  };

  /**
   * Reads base fields, then X, Y, Z, matching writeToParcel exactly; any mismatch corrupts every
   * later value in the parcel.
   */
  @Override
  public final void readFromParcel(Parcel parcel) {
    super.readFromParcel(parcel);
    gyroX = parcel.readFloat();
    gyroY = parcel.readFloat();
    gyroZ = parcel.readFloat();
  }
}

/*
 * Carries one orientation reading as four floats, written in x, y, z, w order after whatever the
 * ControllerEvent base writes. readFromParcel reads them back in the same order, and it is shared
 * by the Parcel constructor, the CREATOR and pooled reuse in ControllerEventPacketCreator.
 */
package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Orientation reading from the VR controller.
 */
public class ControllerOrientationEvent extends ControllerEvent {


  public float x;
  public float y;
  public float z;
  public float w;

  public ControllerOrientationEvent() {
    super();
  }

  /**
   * Expects the parcel at the start of an event produced by writeToParcel.
   */
  public ControllerOrientationEvent(Parcel inp) {
    readFromParcel(inp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeFloat(x);
    out.writeFloat(y);
    out.writeFloat(z);
    out.writeFloat(w);
  }

  /** Reads a ControllerOrientationEvent from a Parcel. */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel inp) {
      return new ControllerOrientationEvent(inp);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ControllerOrientationEvent[size];
    }
  };

  /**
   * The w component is last on both sides; adding a field means changing writeToParcel and this
   * method in step.
   */
  @Override
  public final void readFromParcel(Parcel parcel) {
    super.readFromParcel(parcel);
    x = parcel.readFloat();
    y = parcel.readFloat();
    z = parcel.readFloat();
    w = parcel.readFloat();
  }
}

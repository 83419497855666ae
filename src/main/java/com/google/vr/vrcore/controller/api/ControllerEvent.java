package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the controller events: the fields every event carries, written before the fields of
 * each kind.
 */
public abstract class ControllerEvent implements Parcelable {

  /** When the controller took the reading, in nanoseconds. */
  public long timestampNanos;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(timestampNanos);
  }

  public void readFromParcel(Parcel parcel) {
    timestampNanos = parcel.readLong();
  }
}

/*
 * Carries one touchpad event across a Parcel as two ints and two floats after the ControllerEvent
 * base fields. Write and read keep the order pointerId, action, touchX, touchY. The CREATOR and
 * pooled packets both go through readFromParcel.
 */
package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Touchpad event from the VR controller.
 */
public class ControllerTouchEvent extends ControllerEvent {

  /**
   * Private and assigned only in readFromParcel, yet still written and read, so it keeps its int
   * slot in the layout ahead of action.
   */
  private int pointerId;
  public int action;
  public float touchX;
  public float touchY;

  public ControllerTouchEvent() {
    super();
  }

  public ControllerTouchEvent(Parcel inp) {
    readFromParcel(inp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(pointerId);
    out.writeInt(action);
    out.writeFloat(touchX);
    out.writeFloat(touchY);
  }

  /** Reads a ControllerTouchEvent from a Parcel. */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel inp) {
      return new ControllerTouchEvent(inp);
    }

    @Override
    public final Object[] newArray(int size) {
      return new ControllerTouchEvent[size];
    }
  };

  /**
   * The order of the int and float reads must match writeToParcel, because a Parcel carries no
   * field tags.
   */
  @Override
  public final void readFromParcel(Parcel parcel) {
    super.readFromParcel(parcel);
    pointerId = parcel.readInt();
    action = parcel.readInt();
    touchX = parcel.readFloat();
    touchY = parcel.readFloat();
  }
}

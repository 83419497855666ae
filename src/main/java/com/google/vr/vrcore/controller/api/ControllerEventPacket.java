package com.google.vr.vrcore.controller.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayDeque;

/**
 * Pooled, parcelable bundle of controller events of each kind, so that several events can be
 * delivered in a single call.
 */
public final class ControllerEventPacket implements Parcelable {

  /**
   * Size of each event array. checkEventCount only accepts counts below this value, so with 16 the
   * range is 0 to 15.
   */
  private static final int kMaxEvents = 16;

  public static final Parcelable.Creator CREATOR = new ControllerEventPacketCreator();

  private static Object poolLock = new Object();
  /**
   * Holds packets passed to recycle() and is guarded by poolLock. Nothing caps its size.
   */
  private static ArrayDeque<ControllerEventPacket> pool = new ArrayDeque<ControllerEventPacket>();

  public int accelCount;
  public int buttonCount;
  public int gyroCount;
  public int orientationCount;
  public int touchCount;

  /**
   * Every slot is filled in the constructor and reused, so the count fields mark which entries are
   * live, not nulls.
   */
  public ControllerAccelEvent[] accelEvents = new ControllerAccelEvent[kMaxEvents];
  public ControllerButtonEvent[] buttonEvents = new ControllerButtonEvent[kMaxEvents];
  public ControllerGyroEvent[] gyroEvents = new ControllerGyroEvent[kMaxEvents];
  public ControllerOrientationEvent[] orientationEvents = new ControllerOrientationEvent[kMaxEvents];
  public ControllerTouchEvent[] touchEvents = new ControllerTouchEvent[kMaxEvents];

  public ControllerEventPacket() {
    for (int i = 0; i < kMaxEvents; i++) {
      accelEvents[i] = new ControllerAccelEvent();
      buttonEvents[i] = new ControllerButtonEvent();
      gyroEvents[i] = new ControllerGyroEvent();
      orientationEvents[i] = new ControllerOrientationEvent();
      touchEvents[i] = new ControllerTouchEvent();
    }
    reset();
  }

  /** Resets the count fields to zero. This makes it easy to reuse an allocated packet. */
  private void reset() {
    this.accelCount = 0;
    this.buttonCount = 0;
    this.gyroCount = 0;
    this.orientationCount = 0;
    this.touchCount = 0;
  }

  /**
   * Reads a button event out of the packet at the given index.
   *
   * @param index The button event index.
   * @return The button event.
   * @throws IndexOutOfBoundsException On an invalid index.
   */
  public final ControllerButtonEvent getButtonEvent(int index) throws IndexOutOfBoundsException {
    // Bounded by buttonCount rather than the array length, so events left over from an earlier use
    // are never returned.
    if (index < 0 || index >= this.buttonCount) {
      throw new IndexOutOfBoundsException();
    }
    return buttonEvents[index];
  }

  /** Returns a pooled packet if one is available, otherwise a new one. */
  public static ControllerEventPacket obtain() {
    synchronized (poolLock) {
      // A pooled packet arrives with zero counts because recycle() resets it before pooling. Its
      // event objects still hold old values.
      return pool.isEmpty() ? new ControllerEventPacket() : pool.remove();
    }
  }

  /** Clears this packet and returns it to the pool. */
  public final void recycle() {
    // The reset runs outside the lock. The caller must not touch the packet afterwards, because
    // another thread may obtain it at once.
    reset();
    synchronized (poolLock) {
      // Stops a double recycle from pooling the same packet twice and handing it to two callers.
      // The check scans the whole pool.
      if (!pool.contains(this)) {
        pool.add(this);
      }
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // Readers skip this int without checking it.
    out.writeInt(1 /* version */);

    // Sections go accel, button, gyro, orientation, touch, and ControllerEventPacketCreator reads
    // them in that order. Counts are not checked here, so one above kMaxEvents throws part-way
    // through writing.
    out.writeInt(accelCount);
    for (int i = 0; i < accelCount; i++) {
      accelEvents[i].writeToParcel(out, flags);
    }

    out.writeInt(buttonCount);
    for (int i = 0; i < buttonCount; i++) {
      buttonEvents[i].writeToParcel(out, flags);
    }

    out.writeInt(gyroCount);
    for (int i = 0; i < gyroCount; i++) {
      gyroEvents[i].writeToParcel(out, flags);
    }

    out.writeInt(orientationCount);
    for (int i = 0; i < orientationCount; i++) {
      orientationEvents[i].writeToParcel(out, flags);
    }

    out.writeInt(touchCount);
    for (int i = 0; i < touchCount; i++) {
      touchEvents[i].writeToParcel(out, flags);
    }
  }

  static void checkEventCount(int eventCount) {
    if (eventCount < 0 || eventCount >= kMaxEvents) {
      throw new IllegalArgumentException("Invalid event count: " + eventCount);
    }
  }
}

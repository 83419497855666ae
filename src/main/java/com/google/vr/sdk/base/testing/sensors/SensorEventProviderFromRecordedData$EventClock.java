package com.google.vr.sdk.base.testing.sensors;

import com.google.vr.sdk.base.sensors.Clock;

/** A clock that reports the time held in its own field. */
class SensorEventProviderFromRecordedData$EventClock implements Clock {
  private long currentTimeNs;

  private SensorEventProviderFromRecordedData$EventClock() {}

  @Override
  public long nanoTime() {
    // Returns the stored field as-is and never reads a system clock.
    return currentTimeNs;
  }
}

// Stand-in for the VR view library's sensor clock (outside code): the time source of a sensor
// event provider.
package com.google.vr.sdk.base.sensors;

/** A source of the current time in nanoseconds. */
public interface Clock {
  long nanoTime();
}

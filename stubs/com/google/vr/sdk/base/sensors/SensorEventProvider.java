// Stand-in for the VR view library's sensor event source (outside code): the type that the
// recorded-data provider implements; no member of it is called here.
package com.google.vr.sdk.base.sensors;

/** A source of head-tracking sensor events. */
public interface SensorEventProvider {}

/*
 * Declares a public class with no fields or methods, so its instances hold no state.
 */
package com.google.vr.sdk.base.testing.sensors;

public class SensorEventAndTime {}

/*
 * Declares a public SensorEventProvider implementation whose body defines no fields, constructors
 * or methods.
 */
package com.google.vr.sdk.base.testing.sensors;

import com.google.vr.sdk.base.sensors.SensorEventProvider;

public class SensorEventProviderFromRecordedData implements SensorEventProvider {}

/*
 * Declares a package-private class with no members, reachable only from this package.
 */
package com.google.vr.sdk.base.testing.sensors;

class SensorEventProviderFromRecordedData$1 {}

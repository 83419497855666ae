/*
 * Declares an empty public class with no fields or methods.
 */
package com.google.vr.cardboard;

public class ScreenOrientationDetector$Orientation {
}

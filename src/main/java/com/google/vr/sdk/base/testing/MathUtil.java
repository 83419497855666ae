/*
 * Declares a final class whose private constructor blocks outside instantiation; it has no other
 * members.
 */
package com.google.vr.sdk.base.testing;

public final class MathUtil {
  private MathUtil() {}
}

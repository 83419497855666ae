/*
 * Declares a public final class, which cannot be subclassed; its body defines no fields or
 * methods.
 */
package com.google.vr.vrcore.base.api;

public final class VrCoreConstants {}

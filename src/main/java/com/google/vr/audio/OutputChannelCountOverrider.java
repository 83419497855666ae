/*
 * An empty final class with no fields or methods.
 */
package com.google.vr.audio;

public final class OutputChannelCountOverrider {
}

/*
 * Holds one orientation quaternion that starts as the identity (0, 0, 0, 1). Reads and writes lock
 * the instance, so a reader never sees a half-updated set of four values.
 */
package com.google.vr.audio;

/**
 * {@link ReadableOrientation} implementation.
 */
public final class Orientation implements ReadableOrientation {
	private final float[] quaternion = new float[]{0.0F, 0.0F, 0.0F, 1.0F};

	@Override
	public final synchronized void getQuaternion(float[] values) {
		// values must have room for at least four floats, otherwise System.arraycopy throws.
		System.arraycopy(this.quaternion, 0, values, 0, 4);
	}

	public final synchronized void setQuaternion(final float[] values) {
		if (values.length != 4) {
			throw new IllegalArgumentException();
		} else {
			System.arraycopy(values, 0, this.quaternion, 0, 4);
		}
	}
}

package com.google.vr.audio;

/**
 * Source of the current orientation.
 */
public interface ReadableOrientation {
	/**
	 * Gets the underlying orientation representation as a quaternion.
	 *
	 * @param values The float[] object to populate the quaternion values.
	 */
	void getQuaternion(float[] values);
}

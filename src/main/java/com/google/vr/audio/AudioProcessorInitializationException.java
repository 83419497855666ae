/*
 * Checked exception that only wraps the underlying failure as its cause and adds no message of its
 * own.
 */
package com.google.vr.audio;

/**
 * Thrown when the {@link AudioProcessorFactory} could not create an {@link AudioProcessor}; the cause tells why.
 */
public class AudioProcessorInitializationException extends Exception {
	public AudioProcessorInitializationException(final Throwable cause) {
		super(cause);
	}
}

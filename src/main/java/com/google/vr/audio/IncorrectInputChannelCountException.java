/*
 * Checked exception whose message names the rejected count; three channels give "Incorrect input
 * channel count: 3".
 */
package com.google.vr.audio;

/**
 * Thrown when an {@link AudioProcessor} cannot process audio with the given number of input channels.
 */
public class IncorrectInputChannelCountException extends Exception {
	public IncorrectInputChannelCountException(final int channelCount) {
		super("Incorrect input channel count: " + channelCount);
	}
}

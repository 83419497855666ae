package com.google.vr.audio;

import java.nio.ByteBuffer;

/**
 * Processes audio buffers.
 */
public interface AudioProcessor {
	/**
	 * Get the number of channels of the processed audio data.
	 */
	int getChannelCount();

	/**
	 * Queues a range of input data to the processor.
	 *
	 * @return True if the data has been consumed.
	 */
	boolean queueInputRange(ByteBuffer buffer, int offset, int size);

	/**
	 * Passes a buffer to the processor, which fills it with processed audio data.
	 *
	 * @return True if the buffer holds data to be written.
	 */
	boolean queueInput(ByteBuffer buffer);

	/**
	 * Flush any state within the {@link AudioProcessor}.
	 */
	void flush();
}

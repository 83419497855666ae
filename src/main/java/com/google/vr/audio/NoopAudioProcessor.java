package com.google.vr.audio;

import java.nio.ByteBuffer;

import unnamed.NullCheck;

/**
 * An {@link AudioProcessor} that ignores the input and always returns true. Used as a fall back if
 * the native library cannot be loaded.
 */
public class NoopAudioProcessor implements AudioProcessor {
	private final int channelCount;

	public NoopAudioProcessor(final int channelCount) {
		NullCheck.checkArgument(channelCount > 0);
		this.channelCount = channelCount;
	}

	@Override
	public final int getChannelCount() {
		return this.channelCount;
	}

	@Override
	public final boolean queueInputRange(final ByteBuffer buffer, final int offset, final int size) {
		// Reports every range as consumed, so the decoder buffer is released although no audio is
		// kept.
		return true;
	}


	@Override
	public final boolean queueInput(final ByteBuffer buffer) {
		// Leaves the buffer untouched; the caller writes whatever its position and limit already
		// span.
		return true;
	}

	@Override
	public final void flush() {
	}
}

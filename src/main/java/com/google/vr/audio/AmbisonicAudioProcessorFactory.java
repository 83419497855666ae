package com.google.vr.audio;

import android.util.Log;

import unnamed.NullCheck;

/**
 * Factory for {@link AmbisonicAudioProcessor}. In cases where the native ambisonic audio processing
 * library cannot be loaded a no-op audio processor will be created instead.
 */
public class AmbisonicAudioProcessorFactory implements AudioProcessorFactory {
	/**
	 * Passed to every native processor this factory creates as its fixed buffer size.
	 */
	private static final int UPSAMPLER_BUFFER_SIZE = 1024;
	private final ReadableOrientation orientation;
	private final int channelCount;

	public AmbisonicAudioProcessorFactory(int ambisonicOrder, ReadableOrientation orientation) {
		// Output is always two channels, and the no-op fallback reports the same count.
		this.channelCount = 2;
		this.orientation = NullCheck.checkNotNull(orientation);
	}

	@Override
	public final AudioProcessor createAudioProcessor(int sampleRate, int inputBufferSize, int inputChannelCount, int decoderOutputChannelCount) throws IncorrectInputChannelCountException {
		AudioProcessor processor;
		try {
			// A missing native library surfaces here as UnsatisfiedLinkError and is replaced by a
			// no-op processor; a wrong input channel count still propagates.
			processor = new AmbisonicAudioProcessor(sampleRate, this.channelCount, UPSAMPLER_BUFFER_SIZE, inputChannelCount, decoderOutputChannelCount, this.orientation);
		} catch (UnsatisfiedLinkError error) {
			Log.e("AmbisonicAudioRendererFactory", "Error creating native ambisonic audio processor; creating no-op processor instead", error);
			processor = new NoopAudioProcessor(this.channelCount);
		}

		return processor;
	}
}

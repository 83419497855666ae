package com.google.vr.audio;

/**
 * Factory for {@link AudioProcessor}.
 */
public interface AudioProcessorFactory {
	/**
	 * Creates an {@link AudioProcessor}.
	 *
	 * @param sampleRate                The input sample rate in Hz.
	 * @param inputBufferSize           The size of the input buffer processed at a time.
	 * @param inputChannelCount         The input channel count.
	 * @param decoderOutputChannelCount The channel count of the decoder output.
	 */
	AudioProcessor createAudioProcessor(final int sampleRate, final int inputBufferSize, final int inputChannelCount, final int decoderOutputChannelCount) throws IncorrectInputChannelCountException;
}

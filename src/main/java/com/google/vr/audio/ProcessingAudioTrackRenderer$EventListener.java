package com.google.vr.audio;

import unnamed.AudioTrackRendererEventListener;

/**
 * Listener of events relating to decoding and rendering.
 */
public interface ProcessingAudioTrackRenderer$EventListener extends AudioTrackRendererEventListener {
	/**
	 * Invoked if creating the {@link AudioProcessor} through the {@link AudioProcessorFactory}
	 * failed, for example with an {@link IncorrectInputChannelCountException}.
	 *
	 * @param exception The cause of the failure.
	 */
	void onAudioProcessorInitializationError(AudioProcessorInitializationException exception);
}

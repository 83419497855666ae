package com.google.vr.audio;

import unnamed.AudioTrackInitializationException;

class ProcessingAudioTrackRenderer$2 implements java.lang.Runnable {
	private ProcessingAudioTrackRenderer renderer;
	private AudioTrackInitializationException writeException;

	ProcessingAudioTrackRenderer$2(final ProcessingAudioTrackRenderer renderer, final AudioTrackInitializationException exception) {
		this.renderer = renderer;
		this.writeException = exception;
	}

	@Override
	public void run() {
		// Runs on the event handler thread; posted only when a listener exists.
		this.renderer.eventListener.onAudioTrackInitializationError(this.writeException);
	}
}

package com.google.vr.audio;

class ProcessingAudioTrackRenderer$1 implements java.lang.Runnable {
	private ProcessingAudioTrackRenderer renderer;
	private AudioProcessorInitializationException initializationException;

	ProcessingAudioTrackRenderer$1(final ProcessingAudioTrackRenderer renderer, final AudioProcessorInitializationException exception) {
		this.renderer = renderer;
		this.initializationException = exception;
	}

	@Override
	public void run() {
		// Posted to the event handler, so the listener runs on that handler's thread; the poster
		// already checked the listener is non-null.
		this.renderer.eventListener.onAudioProcessorInitializationError(this.initializationException);
	}
}

package com.google.vr.audio;

import unnamed.abe;

class ProcessingAudioTrackRenderer$2 implements java.lang.Runnable {
	private ProcessingAudioTrackRenderer renderer;
	private abe writeException;

	ProcessingAudioTrackRenderer$2(final ProcessingAudioTrackRenderer renderer, final abe exception) {
		this.renderer = renderer;
		this.writeException = exception;
	}

	@Override
	public void run() {
		// Runs on the event handler thread; posted only when a listener exists.
		this.renderer.eventListener.a(this.writeException);
	}
}

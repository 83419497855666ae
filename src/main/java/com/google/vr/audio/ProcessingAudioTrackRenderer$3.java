package com.google.vr.audio;

import unnamed.abf;

class ProcessingAudioTrackRenderer$3 implements java.lang.Runnable {
	private ProcessingAudioTrackRenderer renderer;
	private abf playbackException;

	ProcessingAudioTrackRenderer$3(final ProcessingAudioTrackRenderer renderer, final abf exception) {
		this.renderer = renderer;
		this.playbackException = exception;
	}

	@Override
	public void run() {
		// Posted to the event handler only when a listener exists, then run on its thread.
		this.renderer.eventListener.a(this.playbackException);
	}
}

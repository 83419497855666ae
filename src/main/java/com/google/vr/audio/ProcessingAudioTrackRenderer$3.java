package com.google.vr.audio;

import unnamed.AudioTrackWriteException;

class ProcessingAudioTrackRenderer$3 implements java.lang.Runnable {
	private ProcessingAudioTrackRenderer renderer;
	private AudioTrackWriteException playbackException;

	ProcessingAudioTrackRenderer$3(final ProcessingAudioTrackRenderer renderer, final AudioTrackWriteException exception) {
		this.renderer = renderer;
		this.playbackException = exception;
	}

	@Override
	public void run() {
		// Posted to the event handler only when a listener exists, then run on its thread.
		this.renderer.eventListener.onAudioTrackWriteError(this.playbackException);
	}
}

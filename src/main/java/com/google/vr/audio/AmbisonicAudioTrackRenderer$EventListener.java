package com.google.vr.audio;

/**
 * Listener of events relating to decoding and rendering.
 */
public interface AmbisonicAudioTrackRenderer$EventListener extends ProcessingAudioTrackRenderer$EventListener {
}

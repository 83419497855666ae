package com.google.vr.jump.preview.player.videoplayer;

import android.util.Log;

import com.google.vr.audio.AmbisonicAudioTrackRenderer$EventListener;
import com.google.vr.audio.AudioProcessorInitializationException;

import unnamed.AudioTrackInitializationException;
import unnamed.AudioTrackWriteException;

/**
 * Logs the errors of the ambisonic audio renderer. The player hears them too, as playback errors, and
 * {@link NonSpatialFallbackListener} recovers from them.
 */
public class AmbisonicAudioTrackRendererEventListener implements AmbisonicAudioTrackRenderer$EventListener {
    private static final String TAG = "AmbisonicAudioRenderer";

    @Override
    public final void onAudioProcessorInitializationError(AudioProcessorInitializationException exception) {
        Log.e(TAG, "Audio processor initialization failed", exception);
    }

    @Override
    public final void onAudioTrackInitializationError(AudioTrackInitializationException error) {
        Log.e(TAG, "Audio track initialization failed", error);
    }

    @Override
    public final void onAudioTrackWriteError(AudioTrackWriteException error) {
        Log.e(TAG, "Audio track write failed", error);
    }
}

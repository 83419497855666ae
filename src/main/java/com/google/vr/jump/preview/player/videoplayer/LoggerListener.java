package com.google.vr.jump.preview.player.videoplayer;

import android.util.Log;

import unnamed.ExoPlaybackException;
import unnamed.PlayerEventListener;

/**
 * Logs the player's state changes and errors.
 */
class LoggerListener implements PlayerEventListener {
    private static final String TAG = "SimpleVideoPlayer";

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "State " + playbackState + ", play when ready: " + playWhenReady);
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "Playback error", error);
    }
}

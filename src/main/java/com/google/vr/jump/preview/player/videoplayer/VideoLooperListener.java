package com.google.vr.jump.preview.player.videoplayer;

import unnamed.ExoPlaybackException;
import unnamed.NullCheck;
import unnamed.PlayerEventListener;

/**
 * A listener that restarts the video once it's finished playing. This effectively loops the video.
 *
 */
public class VideoLooperListener implements PlayerEventListener {
    private final VideoPlayer player;

    public VideoLooperListener(VideoPlayer player) {
        this.player = NullCheck.checkNotNull(player);
    }

    @Override
    public final void onPlayerError(ExoPlaybackException e) {
        // Ignore
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only state 5 with playWhenReady set loops. Metrics restart before the seek to 0, so each
        // pass is logged separately.
        if (playWhenReady && playbackState == 5) {
            player.restartMetrics();
            player.seekTo(0);
        }
    }
}

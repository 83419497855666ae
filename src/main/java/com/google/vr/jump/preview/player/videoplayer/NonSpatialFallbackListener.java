/*
 * Recovers from spatial audio failures by rebuilding the player with a plain audio renderer and
 * resuming at the saved position. Errors of any other cause, and all state changes, are ignored.
 */
package com.google.vr.jump.preview.player.videoplayer;

import android.support.design.widget.Snackbar;
import android.util.Log;

import com.google.vr.audio.AudioProcessorInitializationException;
import com.google.vr.audio.IncorrectInputChannelCountException;
import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.SnackbarFactory;

import unnamed.ExoPlaybackException;
import unnamed.NullCheck;
import unnamed.PlayerEventListener;

/**
 * A listener that listens for audio spatialization failures and recovers gracefully by falling back
 * to the plain audio renderer.
 */
public class NonSpatialFallbackListener implements PlayerEventListener {
    private final SnackbarFactory snackbarFactory;
    private final VideoPlayer player;

    public NonSpatialFallbackListener(SnackbarFactory snackbarFactory, VideoPlayer player) {
        this.snackbarFactory = NullCheck.checkNotNull(snackbarFactory);
        this.player = NullCheck.checkNotNull(player);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // no-op
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        // A null cause also fails this check, so such errors return here too.
        if (!(error.getCause() instanceof AudioProcessorInitializationException)) {
            // Not an audio spatialization error, so do nothing.
            return;
        }
        Log.e("NoProcessingFallback", "Spatial audio playback failed; attempting "
                + "graceful fallback", error);
        // The cause's own cause is checked here: a channel count mismatch triggers the fallback
        // silently, while other initialization failures also show a long snackbar.
        if (!(error.getCause().getCause() instanceof IncorrectInputChannelCountException)) {
            snackbarFactory.createSnackbar(R.string.spatial_not_using, Snackbar.LENGTH_LONG).show();
        }
        // The position must be read before release(), which stops and releases the underlying
        // player.
        long currentPosition = player.getCurrentPosition();
        player.release();
        // The factory is replaced before prepare(), because prepare() builds the audio renderer
        // from the current factory.
        player.setRendererFactory(
                new MultiFormatAudioTrackRendererFactory(
                        MultiFormatAudioTrackRendererFactory.Type.TYPE_PLAIN
                )
        );
        player.restartMetrics();
        // The new player starts at the beginning, so it is seeked back to the saved position. The
        // new video renderer gets the texture surface before playback resumes.
        player.prepare();
        player.seekTo(currentPosition);
        player.attachSurface();
        player.play();
    }
}

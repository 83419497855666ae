package com.google.vr.jump.preview.player.videoplayer;

import android.os.Handler;

import com.google.vr.audio.Orientation;

import unnamed.SampleSource;
import unnamed.TrackRenderer;

/**
 * Interface for an audio track renderer factory, which creates the renderer for the audio of a
 * media file.
 *
 */
public interface TrackRendererFactory {
    /**
     * orientation is the player's shared object, which the player updates from the head pose.
     */
    TrackRenderer createTrackRenderer(SampleSource sampleSource,
                                      Handler eventHandler, Orientation orientation);
}

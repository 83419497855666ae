package com.google.vr.jump.preview.player.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.vr.audio.Orientation;

import unnamed.NullCheck;
import unnamed.SampleSource;
import unnamed.TrackRenderer;

/**
 * A {@link TrackRendererFactory} that detects the audio format layout of a file and creates the
 * appropriate track renderers. Supports plain (stereo), ambisonic, and spatialized audio formats.
 * Videos with unrecognized formats are rendered as if they were stereo.
 *
 */
public class UriBasedMultiFormatAudioTrackRendererFactory implements TrackRendererFactory {
    private final Uri uri;
    private final Context context;

    /** Creates a factory for the audio of the video at the given uri. */
    public UriBasedMultiFormatAudioTrackRendererFactory(Uri uri, Context context) {
        this.uri = NullCheck.checkNotNull(uri);
        this.context = NullCheck.checkNotNull(context);
    }

    @Override
    public final TrackRenderer createTrackRenderer(SampleSource sampleSource, Handler eventHandler,
                                                   Orientation orientation) {
        // Detection runs on every call, so each prepare() probes the file again unless its name
        // carries a format marker. The probe blocks until its source is prepared.
        return new MultiFormatAudioTrackRendererFactory(MultiFormatAudioTrackRendererFactory.Type.detectTrackType(uri, context))
                .createTrackRenderer(sampleSource, eventHandler, orientation);
    }
}

package com.google.vr.jump.preview.player.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.vr.audio.AmbisonicAudioTrackRenderer;
import com.google.vr.audio.Orientation;
import com.google.vr.audio.SpatializingAudioTrackRenderer;
import com.google.vr.audio.Utils;

import unnamed.BaseAudioRenderer;
import unnamed.DefaultAllocator;
import unnamed.DefaultDataSource;
import unnamed.DrmSessionManagers;
import unnamed.ExoPlayers;
import unnamed.ExtractorSampleSource;
import unnamed.ExtractorSource;
import unnamed.MediaCodecAudioRenderer;
import unnamed.NullCheck;
import unnamed.SampleSource;
import unnamed.TrackInfo;
import unnamed.TrackRenderer;

/**
 * A {@link TrackRendererFactory} that creates the audio track renderer for a given audio format:
 * plain (stereo), ambisonic, or spatialized.
 */
public class MultiFormatAudioTrackRendererFactory implements TrackRendererFactory {
    /** Constants for the supported audio formats. */
    public static final class Type {
        public static final int TYPE_PLAIN = 1;
        public static final int TYPE_AMBISONIC = 2;
        public static final int TYPE_SPATIALIZED = 3;

        private static final int[] ALL_TYPES =
                new int[] { TYPE_PLAIN, TYPE_AMBISONIC, TYPE_SPATIALIZED };

        /**
         * Detects the audio type of a video. A file name containing ".spatialized." or
         * ".ambisonic." decides the type directly. Otherwise the channel count of the first audio
         * track is read, and an ambisonic channel count selects TYPE_AMBISONIC.
         *
         * @param uri The track's uri.
         * @return Returns the detected type, or TYPE_PLAIN when no other type matches.
         */
        public static int detectTrackType(Uri uri, Context context) {
            NullCheck.checkNotNull(uri);
            NullCheck.checkNotNull(context);

            // The result starts as TYPE_AMBISONIC, so a name containing ".ambisonic." returns it
            // without opening the media. ".spatialized." is checked first and wins when both
            // markers appear.
            int result = TYPE_AMBISONIC;
            if (uri.getLastPathSegment().contains(".spatialized.")) {
                result = TYPE_SPATIALIZED;
            } else if (!uri.getLastPathSegment().contains(".ambisonic.")) {
                // Only a name with neither marker reaches this point. It stays TYPE_PLAIN unless
                // the channel probe below passes the ambisonic check.
                result = TYPE_PLAIN;

                DefaultDataSource dataSource = new DefaultDataSource(context,
                        "Courtside Player");
                DefaultAllocator allocator = new DefaultAllocator(65536);

                ExtractorSampleSource sampleSource =
                        new ExtractorSource(uri, dataSource, allocator, 0)
                                .build();

                // Busy-waits until the source is prepared and its tracks are known.
                while (!sampleSource.isPrepared()) { }

                // This stays 0 when no track is audio. Only the first audio track's count is used;
                // later audio tracks are not examined.
                int channels = 0;
                for (int trackIndex = 0; trackIndex < sampleSource.getTrackCount(); ++trackIndex) {
                    TrackInfo trackInfo = sampleSource.getTrackInfo(trackIndex);
                    if (ExoPlayers.isAudio(trackInfo.mimeType)) {
                        channels = trackInfo.channelCount;
                        break;
                    }
                }

                // Release the source.
                sampleSource.release();

                // The channel count affects the result only through this check. Any count it
                // rejects, including 0 from a file with no audio track, leaves TYPE_PLAIN.
                if (Utils.isValidAmbisonicChannelCount(channels)) {
                    result = TYPE_AMBISONIC;
                }
            }

            return result;
        }

        /**
         * Type holds only static members.
         */
        protected Type() {
        }
    }

    private final int type;

    /** Construct a factory with a specific type of renderer. */
    public MultiFormatAudioTrackRendererFactory(int type) {
        // The type is not validated here. A value other than the three constants fails only when
        // createTrackRenderer() runs.
        this.type = type;
    }

    @Override
    public final TrackRenderer createTrackRenderer(
            SampleSource sampleSource, Handler eventHandler, Orientation orientation) {
        BaseAudioRenderer trackRenderer;

        if (type == Type.TYPE_AMBISONIC) {
            trackRenderer = new AmbisonicAudioTrackRenderer(
                    sampleSource, eventHandler, new AmbisonicAudioTrackRendererEventListener(),
                    orientation);
        } else if (type == Type.TYPE_SPATIALIZED) {
            // No event listener is passed for the spatialized renderer, unlike the ambisonic one.
            trackRenderer = new SpatializingAudioTrackRenderer(sampleSource, eventHandler, null,
                    orientation);
        } else {
            // Any type other than TYPE_AMBISONIC, TYPE_SPATIALIZED or TYPE_PLAIN fails this state
            // check.
            NullCheck.checkState(type == Type.TYPE_PLAIN);
            trackRenderer = new MediaCodecAudioRenderer(sampleSource, DrmSessionManagers.NO_DRM);
        }

        return trackRenderer;
    }
}

/*
 * Builds a processing renderer whose processor comes from an AmbisonicAudioProcessorFactory bound
 * to the given orientation, with no DRM session manager and clear samples played without keys.
 */
package com.google.vr.audio;

import android.annotation.TargetApi;
import android.os.Handler;

import unnamed.NullCheck;
import unnamed.SampleSource;

/**
 * A {@link ProcessingAudioTrackRenderer} that processes audio with an
 * {@link AmbisonicAudioProcessorFactory}.
 */
@TargetApi(16)
public class AmbisonicAudioTrackRenderer extends ProcessingAudioTrackRenderer {
	public AmbisonicAudioTrackRenderer(final SampleSource source, final Handler handler, final AmbisonicAudioTrackRenderer$EventListener eventListener, final ReadableOrientation orientation) {
		super(source, null, true, handler, eventListener, new AmbisonicAudioProcessorFactory(2, NullCheck.checkNotNull(orientation)));
	}
}

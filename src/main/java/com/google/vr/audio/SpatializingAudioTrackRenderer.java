/*
 * Builds a processing renderer whose processor comes from a SpatializingAudioProcessorFactory
 * bound to the given orientation; the public constructor forwards a null DRM session manager and
 * true for playing clear samples without keys to the private one, which builds the factory with
 * order 2.
 */
package com.google.vr.audio;

import android.annotation.TargetApi;
import android.os.Handler;

import unnamed.DrmSessionManager;
import unnamed.NullCheck;
import unnamed.SampleSource;

@TargetApi(16)
public class SpatializingAudioTrackRenderer extends ProcessingAudioTrackRenderer {
	public SpatializingAudioTrackRenderer(final SampleSource source, final Handler handler, final ProcessingAudioTrackRenderer$EventListener eventListener, final ReadableOrientation orientation) {
		this(source, null, true, handler, eventListener, orientation);
	}

	private SpatializingAudioTrackRenderer(final SampleSource source, final DrmSessionManager drmSessionManager, final boolean playClearSamplesWithoutKeys, final Handler handler, final ProcessingAudioTrackRenderer$EventListener eventListener, final ReadableOrientation orientation) {
		super(source, null, true, handler, eventListener, new SpatializingAudioProcessorFactory(2, NullCheck.checkNotNull(orientation)));
	}
}

/*
 * Empty outer interface that groups the playback metrics message types by name.
 */
package com.google.vr.courtside.proto.nano;

public interface PlaybackMetricsProto {
}

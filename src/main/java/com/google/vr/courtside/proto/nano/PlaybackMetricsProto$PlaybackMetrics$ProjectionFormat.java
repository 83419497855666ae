/*
 * Empty interface with no members, named for the projection format group.
 */
package com.google.vr.courtside.proto.nano;

public interface PlaybackMetricsProto$PlaybackMetrics$ProjectionFormat {
}

package com.google.vr.courtside.proto.nano;

import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.roundTrip;

import org.junit.Test;

public class PlaybackMetricsProtoTest {

  @Test
  public void metricsWriteAndReadBack() throws Exception {
    PlaybackMetricsProto$PlaybackMetrics metrics = new PlaybackMetricsProto$PlaybackMetrics();
    metrics.viewer = new PlaybackMetricsProto$PlaybackMetrics$ViewerInfo();
    metrics.viewer.yaw = 1.5;
    metrics.viewer.pitch = -0.25;
    metrics.viewer.viewportWidth = 1920;
    metrics.viewer.viewportHeight = 1080;
    metrics.viewer.deviceModel = "Pixel é";
    metrics.streams = new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[] {
        stream("video/avc", 3), stream("video/hevc", 1)};
    metrics.snapshots = new PlaybackMetricsProto$PlaybackMetrics$SnapshotData[] {
        snapshot(0.5f, new int[] {0, 1, 300, 70000}), snapshot(-0.125f, new int[] {7})};

    roundTrip(metrics, new PlaybackMetricsProto$PlaybackMetrics());
  }

  private static PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo stream(
      String mimeType, int format) {
    PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo stream =
        new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo();
    stream.mimeType = mimeType;
    stream.width = 3840;
    stream.height = 2160;
    stream.projection = new PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo();
    stream.projection.format = format;
    stream.startTimeMs = 10;
    stream.endTimeMs = 70000;
    return stream;
  }

  private static PlaybackMetricsProto$PlaybackMetrics$SnapshotData snapshot(
      float ratio, int[] buckets) {
    PlaybackMetricsProto$PlaybackMetrics$SnapshotData snapshot =
        new PlaybackMetricsProto$PlaybackMetrics$SnapshotData();
    snapshot.rebufferRatio = ratio;
    snapshot.averageFps = 59.94f;
    snapshot.sampleDuration = 0.016f;
    snapshot.bucketCounts = buckets;
    snapshot.timestampMicros = 1234567890123L;
    snapshot.durationMicros = 16683L;
    return snapshot;
  }
}

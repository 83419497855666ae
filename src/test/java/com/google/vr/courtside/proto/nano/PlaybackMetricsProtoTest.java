package com.google.vr.courtside.proto.nano;

import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.read;
import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.roundTrip;
import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

  @Test
  public void negativeInt32TakesTenBytes() throws Exception {
    PlaybackMetricsProto$PlaybackMetrics$ViewerInfo viewer =
        new PlaybackMetricsProto$PlaybackMetrics$ViewerInfo();
    viewer.viewportWidth = -1;

    byte[] data = write(viewer);

    // yaw and pitch 9 bytes each, width 1 + 10, height 1 + 1, model 1 + 1.
    assertEquals(33, data.length);
    assertEquals(-1, read(data, new PlaybackMetricsProto$PlaybackMetrics$ViewerInfo()).viewportWidth);
  }

  @Test
  public void multiByteVarintAndNestedMessageLength() throws Exception {
    PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo stream = stream("", 3);
    stream.width = 300;
    stream.height = 0;
    stream.startTimeMs = 0;
    stream.endTimeMs = 0;

    assertArrayEquals(new byte[] {10, 0, 16, (byte) 0xAC, 2, 24, 0, 34, 2, 8, 3}, write(stream));
  }

  @Test
  public void unknownFieldsAreSkipped() {
    byte[] data = {
        72, (byte) 0x96, 1, // field 9, varint 150
        81, 1, 2, 3, 4, 5, 6, 7, 8, // field 10, fixed64
        90, 2, 'a', 'b', // field 11, length-delimited
        101, 1, 2, 3, 4, // field 12, fixed32
        107, 8, 1, 108, // field 13, a group holding field 1
        8, 2}; // format 2

    assertEquals(2, read(data, new PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo()).format);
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

/*
 * Fills a viewport set, with its streams, an overlay, an audio stream, projection configs and
 * ranges, through ProtoRoundTrip.fill, then hands it to ProtoRoundTrip.roundTrip to be written and
 * read back into a fresh empty set. The private helpers build the nested messages from alternating
 * field names and values, so each call builds one level.
 */
package com.google.vr.courtside.proto.nano;

import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.fill;
import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.roundTrip;

import org.junit.Test;

public class ViewportProtoTest {

  @Test
  public void viewportSetWriteAndReadBack() throws Exception {
    // Two viewports, one with a 200-character name, sit beside one overlay, so repeated message
    // fields hold more than one element and both short and long strings are carried.
    ViewportProto$ViewportSet set = fill(new ViewportProto$ViewportSet(),
        "viewports", new ViewportProto$ViewportStream[] {stream("left"), stream("x".repeat(200))},
        "name", "set",
        "overlays", new ViewportProto$ViewportStream[] {stream("overlay")},
        "audioStreams", new ViewportProto$AudioStream[] {fill(new ViewportProto$AudioStream(),
            "name", "ambisonic", "codec", "opus", "startSeconds", 0.5, "endSeconds", 60.0,
            "leftRange", range(0L, 1L), "rightRange", range(2L, 3L), "gain", 0.8)});

    roundTrip(set, new ViewportProto$ViewportSet());
  }

  /**
   * The uri is built from the name, and the right range runs from -5 to 1L << 40, which is
   * 1,099,511,627,776 and past the int range, so negative and wide long values both appear.
   */
  private static ViewportProto$ViewportStream stream(String name) throws Exception {
    return fill(new ViewportProto$ViewportStream(),
        "name", name, "uri", "content://media/" + name, "width", 4096, "height", 2048,
        "fieldOfView", 90.0, "yaw", -30.0, "pitch", 10.0,
        "leftRange", range(1L, 300L), "rightRange", range(-5L, 1L << 40),
        "projectionFormat", 1, "stereoLayout", 3, "startSeconds", 1.5,
        "projectionConfig", config(), "endSeconds", 61.25);
  }

  /**
   * Projection, subsampling mode and mesh are set by plain assignment before fill adds the
   * remaining fields to the same object; the mesh itself comes from MeshProtoTest.
   */
  private static ProjectionProto$ProjectionConfig config() throws Exception {
    ProjectionProto$ProjectionConfig config = new ProjectionProto$ProjectionConfig();
    config.projection = 0;
    config.subsamplingMode = 3;
    config.mesh = new ProjectionProto$MeshConfig();
    config.mesh.mesh = MeshProtoTest.mesh();
    return fill(config,
        "stereoMode", 2,
        "equirectangular", fill(new ProjectionProto$EquirectangularHighLowConfig(),
            "minDegrees", 30f, "maxDegrees", 200f, "midDegrees", 90f),
        "cubeMap", fill(new ProjectionProto$CubeMapConfig(), "layout", 0, "type", 2),
        "orientation", fill(new ProjectionProto$Quaternion(),
            "xComponent", 0.5f, "yComponent", -0.5f, "zComponent", 0.25f, "wComponent", 1f));
  }

  private static ViewportProto$Range range(long start, long end) throws Exception {
    return fill(new ViewportProto$Range(), "start", start, "end", end);
  }
}

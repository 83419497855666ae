package com.google.vr.courtside.proto.nano;

import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.fill;
import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.roundTrip;

import org.junit.Test;

public class ProjectionProtoTest {

  @Test
  public void configWriteAndReadBack() throws Exception {
    roundTrip(config(), new ProjectionProto$ProjectionConfig());
  }

  static ProjectionProto$ProjectionConfig config() throws Exception {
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
}

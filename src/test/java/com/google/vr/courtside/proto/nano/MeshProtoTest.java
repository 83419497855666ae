package com.google.vr.courtside.proto.nano;

import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.fill;
import static com.google.vr.courtside.proto.nano.ProtoRoundTrip.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeshProtoTest {

  @Test
  public void packedAndUnpackedIndicesFillOneArray() {
    byte[] data = {
        24, 1, // unpacked 1
        26, 3, 2, (byte) 0xAC, 2, // packed 2 and 300
        24, 4, 24, 5}; // unpacked 4 and 5

    assertArrayEquals(new int[] {1, 2, 300, 4, 5}, read(data, new MeshProto$Mesh()).indices);
  }

  @Test
  public void copyIsDeep() throws Exception {
    MeshProto$Mesh mesh = mesh();

    MeshProto$Mesh copy = mesh.copy();
    copy.indices[0] = 9;
    copy.vertices[0].position.x = 9f;

    assertEquals(0, mesh.indices[0]);
    assertEquals(1f, mesh.vertices[0].position.x, 0f);
    assertEquals(3, copy.geometryType);
  }

  static MeshProto$Mesh mesh() throws Exception {
    MeshProto$Mesh mesh = new MeshProto$Mesh();
    mesh.vertices = new MeshProto$Mesh$Vertex[] {
        vertex(1f, 2f, 3f), vertex(-1f, 0.5f, -0.0f)};
    mesh.vertices[0].textureCoordinate = new MeshProto$Mesh$Vertex$TextureCoordinate();
    mesh.vertices[0].textureCoordinate.u = 0.25f;
    mesh.vertices[0].textureCoordinate.v = 0.75f;
    mesh.geometryType = 3;
    mesh.indices = new int[] {0, 1, 300, -7};
    return fill(mesh, "flags", 5);
  }

  private static MeshProto$Mesh$Vertex vertex(float x, float y, float z) {
    MeshProto$Mesh$Vertex vertex = new MeshProto$Mesh$Vertex();
    vertex.position = new MeshProto$Mesh$Vertex$Position();
    vertex.position.x = x;
    vertex.position.y = y;
    vertex.position.z = z;
    return vertex;
  }
}

/*
 * Turns plain arrays, such as the ones PlaneBuilder produces, into native-order direct buffers,
 * the form GL calls read from outside the Java heap. The GL buffer objects are created empty
 * alongside them and are filled from these buffers later.
 */
package com.google.vr.jump.preview.player.mesh;

import com.google.vr.libraries.gl.GlIndexBufferObject;
import com.google.vr.libraries.gl.GlVertexBufferObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import unnamed.NullCheck;

/**
 * Triangles to draw: their vertices, interleaved as x, y, z, u, v, and their 16-bit indices, held
 * in direct buffers until they are loaded into indexBuffer and vertexBuffer on the GL thread.
 */
public class Mesh {
  public final GlIndexBufferObject indexBuffer = new GlIndexBufferObject();
  public final GlVertexBufferObject vertexBuffer = new GlVertexBufferObject();
  public ShortBuffer indices;
  public FloatBuffer vertices;

  /** Three position floats and two texture coordinates for each vertex. */
  public Mesh(int[] indices, float[] positions, float[] texCoords) {
    // Vertex counts must agree: 12 position floats make 4 vertices, which need 8 texture
    // coordinates.
    NullCheck.checkArgument(positions.length / 3 == texCoords.length / 2);
    this.indices = ByteBuffer.allocateDirect(indices.length * Short.BYTES).order(ByteOrder.nativeOrder()).asShortBuffer();
    for (int index : indices) {
      // Each index is narrowed to a short, the 16-bit width the index buffer holds.
      this.indices.put((short) index);
    }
    int vertexCount = positions.length / 3;
    this.vertices = ByteBuffer.allocateDirect(vertexCount * 5 * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
    for (int i = 0; i < vertexCount; i++) {
      // Interleaves per vertex: vertex i takes positions[3i] to positions[3i+2], then
      // texCoords[2i] and texCoords[2i+1], making 5 floats or 20 bytes a vertex.
      this.vertices.put(positions, i * 3, 3).put(texCoords, i * 2, 2);
    }
  }
}

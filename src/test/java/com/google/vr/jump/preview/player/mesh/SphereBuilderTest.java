/*
 * Builds a cropped sphere and checks that every vertex lies at its radius and that its texture
 * coordinates map linearly onto the crop's yaw and polar ranges.
 */
package com.google.vr.jump.preview.player.mesh;

import static org.junit.Assert.assertEquals;

import com.google.vr.jump.preview.model.CropRegion;

import java.nio.FloatBuffer;

import org.junit.Test;

public class SphereBuilderTest {
  @Test
  public void theSphereSpansTheCropRegion_textureLeftOnTheLeft() {
    // 90 by 60 degrees centred ahead: from 45 degrees left to 45 right, 60 to 120 down from the pole.
    FloatBuffer vertices = new SphereBuilder(2, 8, 4, new CropRegion(90, 60)).build().vertices;
    // Vertices are packed five floats each: x, y, z, then u, v.
    for (int i = 0; i < vertices.capacity(); i += 5) {
      float x = vertices.get(i);
      float y = vertices.get(i + 1);
      float z = vertices.get(i + 2);
      assertEquals(2, Math.sqrt(x * x + y * y + z * z), 1e-5);
      // Yaw is measured from straight ahead along -z; u of 0 gives 45 degrees and u of 1 gives
      // -45.
      assertEquals(45 - 90 * vertices.get(i + 3), Math.toDegrees(Math.atan2(-x, -z)), 1e-3);
      assertEquals(60 + 60 * (1 - vertices.get(i + 4)), Math.toDegrees(Math.acos(y / 2)), 1e-3);
    }
  }
}

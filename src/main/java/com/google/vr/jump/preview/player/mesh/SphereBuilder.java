package com.google.vr.jump.preview.player.mesh;

import com.google.vr.jump.preview.model.CropRegion;

/**
 * The part of a sphere around the origin that a crop region covers, to be seen from inside, cut
 * into the same grid of quads as {@link PlaneBuilder}. The region's left edge lies `left` degrees
 * to the left of -z and it runs `width` degrees to the right; its top edge lies `top` degrees down
 * from +y and it runs `height` degrees down. The texture spans the region, v growing upwards.
 */
public class SphereBuilder {
  private final float radius;
  private final CropRegion region;
  private final PlaneBuilder grid;

  public SphereBuilder(float radius, int columns, int rows, CropRegion region) {
    this.radius = radius;
    this.region = region;
    this.grid = new PlaneBuilder(1, 1, columns, rows);
  }

  public Mesh build() {
    // A unit plane centred on the origin: each vertex's x and y plus one half are its texture
    // coordinates.
    float[] plane = grid.buildPositions();
    int count = plane.length / 3;
    int[] indices = new int[count];
    float[] positions = new float[count * 3];
    float[] texCoords = new float[count * 2];
    for (int i = 0; i < count; i++) {
      float u = plane[i * 3] + 0.5f;
      float v = plane[i * 3 + 1] + 0.5f;
      double yaw = Math.toRadians(region.left - u * region.width);
      double polar = Math.toRadians(region.top + (1 - v) * region.height);
      positions[i * 3] = (float) (-radius * Math.sin(polar) * Math.sin(yaw));
      positions[i * 3 + 1] = (float) (radius * Math.cos(polar));
      positions[i * 3 + 2] = (float) (-radius * Math.sin(polar) * Math.cos(yaw));
      texCoords[i * 2] = u;
      texCoords[i * 2 + 1] = v;
      indices[i] = i;
    }
    return new Mesh(indices, positions, texCoords);
  }
}

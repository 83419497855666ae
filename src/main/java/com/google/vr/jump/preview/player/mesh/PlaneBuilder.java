/*
 * Produces unindexed plane geometry. buildGrid lays out every triangle corner as a fraction of the
 * plane, and both public builders derive from it, so their arrays line up vertex for vertex. A
 * grid of c columns and r rows gives 6cr vertices; 2 columns by 1 row give 12.
 */
package com.google.vr.jump.preview.player.mesh;

/**
 * A flat rectangle in the z = 0 plane, centred on the origin and facing +z, cut into a grid of
 * quads of two triangles each, six vertices a quad. Texture coordinates put the texture's top row
 * at the top edge.
 */
public class PlaneBuilder {
  /** The corners of a quad's two triangles, as fractions across and up the quad. */
  private static final float[] QUAD = {0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1};

  private final float width;
  private final float height;
  public final int columns;
  public final int rows;

  public PlaneBuilder(float width, float height, int columns, int rows) {
    this.width = width;
    this.height = height;
    this.columns = columns;
    this.rows = rows;
  }

  /** x, y, z for each vertex. */
  public float[] buildPositions() {
    float[] grid = buildGrid();
    float[] positions = new float[grid.length / 2 * 3];
    for (int i = 0; i < grid.length / 2; i++) {
      // Fractions from 0 to 1 are shifted by -0.5 and then scaled, so a width of 4 spans x = -2 to
      // 2; z stays 0, the array's initial value.
      positions[i * 3] = (grid[i * 2] - 0.5f) * width;
      positions[i * 3 + 1] = (grid[i * 2 + 1] - 0.5f) * height;
    }
    return positions;
  }

  /** u, v for each vertex; v grows downwards. */
  public float[] buildTexCoords() {
    float[] texCoords = buildGrid();
    for (int i = 1; i < texCoords.length; i += 2) {
      // Flips v from the bottom-up grid: a vertex on the top edge, at fraction 1, gets v = 0.
      texCoords[i] = 1 - texCoords[i];
    }
    return texCoords;
  }

  /** Each vertex's place as fractions of the width and the height, from the bottom left. */
  private float[] buildGrid() {
    float[] grid = new float[columns * rows * QUAD.length];
    int i = 0;
    for (int row = 0; row < rows; row++) {
      for (int column = 0; column < columns; column++) {
        // QUAD's corners (0,0), (1,0), (1,1) and (0,0), (1,1), (0,1) run counter-clockwise when
        // seen from +z.
        for (int corner = 0; corner < QUAD.length; corner += 2) {
          // Corner (1,1) of column 1 out of 2 gives an x fraction of (1 + 1) / 2 = 1, the right
          // edge.
          grid[i++] = (column + QUAD[corner]) / columns;
          grid[i++] = (row + QUAD[corner + 1]) / rows;
        }
      }
    }
    return grid;
  }
}

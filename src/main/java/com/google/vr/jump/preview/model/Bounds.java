package com.google.vr.jump.preview.model;

import unnamed.NullCheck;

/**
 * Bounds of a region within a texture, normalized to [0, 1].
 */
public class Bounds {

  public Bounds() {
    this(0, 1, 0, 1);
  }

  /**
   * Each coordinate must lie in [0, 1]. min is not compared with max.
   * The rows come first, y from the top, as the layouts give them (the top half of a top-bottom
   * frame is 0 to 0.5), then the columns.
   */
  public Bounds(float min_y, float max_y, float min_x, float max_x) {
    NullCheck.checkArgument(min_x >= 0);
    NullCheck.checkArgument(min_x <= 1);
    NullCheck.checkArgument(max_x >= 0);
    NullCheck.checkArgument(max_x <= 1);
    NullCheck.checkArgument(min_y >= 0);
    NullCheck.checkArgument(min_y <= 1);
    NullCheck.checkArgument(max_y >= 0);
    NullCheck.checkArgument(max_y <= 1);
    this.minX = min_x;
    this.maxX = max_x;
    this.minY = min_y;
    this.maxY = max_y;
  }

  public final float minX;
  public final float maxX;
  public final float minY;
  public final float maxY;
}

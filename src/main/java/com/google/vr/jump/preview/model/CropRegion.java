package com.google.vr.jump.preview.model;

/**
 * The window region within the video, in degrees
 */
public class CropRegion {

  /**
   * Create a region covering the full 360x180 degrees.
   */
  public CropRegion() {
    // This covers the full sphere. Through the two-argument constructor it gives left 180 and top
    // 0.
    this(360, 180);
  }

  /**
   * Create a cropped region centered vertically.
   *
   * @param width Width in degrees.
   * @param height Height in degrees.
   */
  public CropRegion(float width, float height) {
    // left is half the width and top centres the height. For example, 100x50 gives left 50 and top
    // 65.
    this(width, height, width / 2, (180 - height) / 2);
  }

  /**
   * Create a region.
   *
   * @param width Width in degrees.
   * @param height Height in degrees.
   * @param left Left edge position in degrees.
   * @param top Top edge position in degrees.
   */
  public CropRegion(float width, float height, float left, float top) {
    this.width = width;
    this.height = height;
    this.left = left;
    this.top = top;
  }

  public final float width;
  public final float height;
  public final float left;
  public final float top;

  /** Rotation of the region about the vertical axis, in degrees. */
  public float rotation;
}

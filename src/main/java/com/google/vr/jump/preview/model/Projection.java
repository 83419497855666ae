package com.google.vr.jump.preview.model;

/**
 * Specifies the possible projection values.
 */
public enum Projection {
  EQUIRECTANGULAR("equirectangular"),
  CUBE_MAP("cube-map"),
  EQUIANGULAR_CUBE_MAP("equiangular-cube-map"),
  EQUIRECTANGULAR_HIGH_LOW("equirectangular-high-low");

  private String label;

  Projection(String label) {
    this.label = label;
  }

  /**
   * Returns the {@link Projection} corresponding to this label.
   */
  public static Projection fromLabel(String label) {
    // Labels must match exactly. An unknown or null label returns null.
    for (Projection projection : values()) {
      if (projection.label.equals(label)) {
        return projection;
      }
    }
    return null;
  }
}

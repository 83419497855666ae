package com.google.vr.jump.preview.model;

import unnamed.NullCheck;

/**
 * Specifies the possible texture layouts along with the appropriate texture coordinates and padding.
 */
public enum FrameLayout {
  /**
   * Mono uses the full-texture bounds and zero padding for both eyes.
   */
  MONO("mono", FrameLayout$Constants.monoBounds, FrameLayout$Constants.monoBounds,
      FrameLayout$Constants.monoPadding, FrameLayout$Constants.monoPadding),
  STEREO_TOP_BOTTOM("top-bottom", FrameLayout$Constants.topBounds,
      FrameLayout$Constants.bottomBounds, FrameLayout$Constants.topPadding,
      FrameLayout$Constants.bottomPadding),
  STEREO_LEFT_RIGHT("left-right", FrameLayout$Constants.leftBounds,
      FrameLayout$Constants.rightBounds, FrameLayout$Constants.leftPadding,
      FrameLayout$Constants.rightPadding);

  private final String label;
  public final Bounds leftEyeBounds;
  public final Bounds rightEyeBounds;

  private FrameLayout(
      String label,
      Bounds leftEyeBounds,
      Bounds rightEyeBounds,
      Padding leftEyePadding,
      Padding rightEyePadding) {

    this.label = label;
    this.leftEyeBounds = leftEyeBounds;
    this.rightEyeBounds = rightEyeBounds;
  }

  /**
   * Gets the value corresponding to the proto stereo mode value for the
   * {@link FrameLayout}
   *
   * @return The int representation of the equivalent proto stereo mode value.
   */
  public int toProtoStereoMode() {
    // The proto values differ from declaration order (MONO 1, STEREO_LEFT_RIGHT 2,
    // STEREO_TOP_BOTTOM 3), so ordinal() cannot replace this switch.
    switch (this) {
      case MONO:
        return 1;
      case STEREO_LEFT_RIGHT:
        return 2;
      case STEREO_TOP_BOTTOM:
        return 3;
    }
    // This is reached only by a constant that has no case above.
    throw new IllegalStateException(
        "getProjectionProtoStereoModeValue called with invalid FrameLayout.");
  }

  /**
   * Returns the {@link FrameLayout} corresponding to this label.
   */
  public static FrameLayout fromLabel(String label) {
    // Matching is exact and case-sensitive. An unknown label returns null, and a null label fails
    // the check.
    NullCheck.checkNotNull(label);
    for (FrameLayout layout : values()) {
      if (layout.label.equals(label)) {
        return layout;
      }
    }
    return null;
  }

  /**
   * Returns the {@link FrameLayout} corresponding to this hint.
   */
  public static FrameLayout fromMonoHint(String hint) {
    // The hint may match anywhere in the string, for example "clip.360.mono.mp4". A null hint
    // throws NullPointerException.
    if (hint.contains("360.mono")) {
      return MONO;
    }
    return null;
  }
}

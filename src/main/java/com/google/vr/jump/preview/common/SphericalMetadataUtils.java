package com.google.vr.jump.preview.common;

/**
 * Utilities for spherical video metadata.
 */
public class SphericalMetadataUtils {
}

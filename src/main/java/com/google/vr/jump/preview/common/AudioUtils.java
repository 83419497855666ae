package com.google.vr.jump.preview.common;

/**
 * Helper functions for Audio logic.
 */
public class AudioUtils {

}

package com.google.vr.jump.preview.common;

/**
 * Math utilities.
 */
public class MathUtils {

}

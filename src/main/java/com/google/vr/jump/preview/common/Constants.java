package com.google.vr.jump.preview.common;

/**
 * Constants used across the Jump source code.
 */
public interface Constants {
}

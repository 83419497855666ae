/*
 * Empty marker interface shared by the click, drag and inside detectors.
 */
package com.google.vr.jump.preview.player.widget.detector;

public interface Detector {
}

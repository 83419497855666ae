/*
 * Callback for a click, taking no arguments and receiving no intersection data.
 */
package com.google.vr.jump.preview.player.widget.detector;

public interface ClickDetector$OnClickListener {
    void onClick();
}

/*
 * Callbacks for entering an area, moving inside it and leaving it; only onMove receives an
 * intersection.
 */
package com.google.vr.jump.preview.player.widget.detector;

import com.google.vr.jump.preview.player.widget.commons.Intersection;

public interface InsideDetector$OnInsideListener {
    void onEnter();

    void onMove(Intersection intersection);

    void onExit();
}

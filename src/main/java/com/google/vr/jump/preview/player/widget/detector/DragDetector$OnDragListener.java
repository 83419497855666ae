/*
 * Drag callbacks that each receive the current intersection; DragDetector.setState calls them when
 * focus starts, continues or ends.
 */
package com.google.vr.jump.preview.player.widget.detector;

import com.google.vr.jump.preview.player.widget.commons.Intersection;

public interface DragDetector$OnDragListener {
    void onDragStart(Intersection intersection);

    void onDrag(Intersection intersection);

    void onDragEnd(Intersection intersection);
}

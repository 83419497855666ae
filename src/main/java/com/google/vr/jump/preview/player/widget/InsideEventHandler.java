/*
 * Turns the inside detector's enter, move and exit callbacks into cursor state written straight
 * into the owning ViewWidget's fields. A move converts the hit point to texture pixels and marks
 * the texture dirty, so the next getTexture redraws the cursor.
 */
package com.google.vr.jump.preview.player.widget;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.detector.InsideDetector$OnInsideListener;

class InsideEventHandler implements InsideDetector$OnInsideListener {
    private ViewWidget widget;

    InsideEventHandler(ViewWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onEnter() {
        // No redraw flag is set here, because in ViewWidget.onStateChanged an onMove call follows
        // each onEnter.
        this.widget.cursorInside = true;
    }

    @Override
    public final void onMove(Intersection intersection) {
        float x = intersection.point[0];
        float y = intersection.point[1];
        this.widget.cursorX = this.widget.toPixelX(x);
        this.widget.cursorY = this.widget.toPixelY(y);
        this.widget.textureDirty = true;
    }

    @Override
    public final void onExit() {
        this.widget.cursorInside = false;
        this.widget.textureDirty = true;
    }
}

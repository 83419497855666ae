/*
 * Turns a stream of widget states into drag callbacks by comparing each new selection with the
 * stored one.
 */
package com.google.vr.jump.preview.player.widget.detector;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;

import unnamed.NullCheck;

public class DragDetector implements Detector {
    public DragDetector$OnDragListener listener;
    private WidgetState state = new WidgetState(WidgetState.Visibility.VISIBLE, WidgetState.Selection.UNFOCUSED, WidgetState.Target.OUTSIDE, new Intersection(false, null));

    public final void setState(WidgetState widgetState) {
        NullCheck.checkNotNull(widgetState);
        if (this.listener != null) {
            // Unfocused to focused fires onDragStart and then, below, onDrag with the same
            // intersection, so a drag always opens with one start followed by one move.
            if (this.state.selection == WidgetState.Selection.UNFOCUSED && widgetState.selection == WidgetState.Selection.FOCUSED) {
                this.listener.onDragStart(widgetState.intersection);
            }
            if (widgetState.selection == WidgetState.Selection.FOCUSED) {
                this.listener.onDrag(widgetState.intersection);
            }
            // Focused to unfocused fires only onDragEnd, because the onDrag check above needs the
            // new state to be focused.
            if (this.state.selection == WidgetState.Selection.FOCUSED && widgetState.selection == WidgetState.Selection.UNFOCUSED) {
                this.listener.onDragEnd(widgetState.intersection);
            }
        }
        // Stored even with no listener, so a listener attached later compares against the real
        // last selection.
        this.state = widgetState;
    }
}

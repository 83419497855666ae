package com.google.vr.jump.preview.player.widget.view;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.SlimMotionEvent;
import com.google.vr.jump.preview.player.widget.detector.DragDetector$OnDragListener;

/**
 * Turns drag callbacks into queued touch events, 0 for start, 2 for each drag and 1 for end, then
 * posts a drain to the UI thread.
 */
class ViewEventManager$2 implements DragDetector$OnDragListener {
    private ViewEventManager manager;

    ViewEventManager$2(ViewEventManager viewEventManager) {
        this.manager = viewEventManager;
    }

    @Override
    public final void onDragStart(Intersection intersection) {
        ViewEventManager viewEventManager = this.manager;
        // A pending move event is dropped; any other pending event is kept.
        SlimMotionEvent slimMotionEvent = (SlimMotionEvent) viewEventManager.events.pollLast();
        if (slimMotionEvent != null && slimMotionEvent.pointerId != 2) {
            viewEventManager.events.add(slimMotionEvent);
        }
        // Coordinates come from point[0] and point[1], so point must hold at least two values.
        viewEventManager.events.add(new SlimMotionEvent(0, intersection.point[0], intersection.point[1]));
        if (viewEventManager.events.size() > 0) {
            viewEventManager.scheduler.post(new ViewEventManager$3(viewEventManager));
        }
    }

    @Override
    public final void onDrag(Intersection intersection) {
        ViewEventManager viewEventManager = this.manager;
        // Same as in onDragStart: a move taken from the tail is discarded, and any other event is
        // put back.
        SlimMotionEvent slimMotionEvent = (SlimMotionEvent) viewEventManager.events.pollLast();
        if (slimMotionEvent != null && slimMotionEvent.pointerId != 2) {
            viewEventManager.events.add(slimMotionEvent);
        }
        viewEventManager.events.add(new SlimMotionEvent(2, intersection.point[0], intersection.point[1]));
        if (viewEventManager.events.size() > 0) {
            viewEventManager.scheduler.post(new ViewEventManager$3(viewEventManager));
        }
    }

    @Override
    public final void onDragEnd(Intersection intersection) {
        ViewEventManager viewEventManager = this.manager;
        SlimMotionEvent slimMotionEvent = (SlimMotionEvent) viewEventManager.events.pollLast();
        if (slimMotionEvent != null && slimMotionEvent.pointerId != 2) {
            viewEventManager.events.add(slimMotionEvent);
        }
        viewEventManager.events.add(new SlimMotionEvent(1, intersection.point[0], intersection.point[1]));
        if (viewEventManager.events.size() > 0) {
            viewEventManager.scheduler.post(new ViewEventManager$3(viewEventManager));
        }
    }
}

package com.google.vr.jump.preview.player.widget.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.SlimMotionEvent;
import com.google.vr.jump.preview.player.widget.detector.DragDetector;
import com.google.vr.jump.preview.player.widget.detector.DragDetector$OnDragListener;
import com.google.vr.libraries.gl.GlThread;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import unnamed.NullCheck;

@GlThread
public class ViewEventManager {
    /**
     * Keyed by activity, so all managers in one activity share a single helper container. Only
     * this constructor reads or writes it. Key and container are held weakly (the activity's views
     * hold the container), so a destroyed activity is not kept.
     */
    private static final Map containers = new WeakHashMap();
    public final DragDetector dragDetector;
    final ConcurrentLinkedDeque<SlimMotionEvent> events;
    final View helperView;
    final UiThreadScheduler scheduler;
    final View view;

    public ViewEventManager(View view, Activity activity) {
        NullCheck.checkNotNull(activity);
        this.view = NullCheck.checkNotNull(view);
        this.events = new ConcurrentLinkedDeque<>();
        // Queued events are drained on the UI thread through this activity.
        this.scheduler = new UiThreadScheduler() {
            @Override
            public final void post(Runnable runnable) {
                // runOnUiThread runs at once when already on the UI thread, and otherwise queues the
                // runnable.
                activity.runOnUiThread(runnable);
            }
        };
        // One helper container is shared by all managers of the same activity.
        WeakReference reference = (WeakReference) containers.get(activity);
        UpdateHelperContainer updateHelperContainer =
                reference == null ? null : (UpdateHelperContainer) reference.get();
        if (updateHelperContainer == null) {
            UpdateHelperView updateHelperView = new UpdateHelperView(activity);
            updateHelperContainer = new UpdateHelperContainer(activity, updateHelperView);
            // The container is added once as extra content at 1000 by 1000. The helper view inside
            // it is laid out at 100 by 100.
            activity.addContentView(updateHelperContainer, new ViewGroup.LayoutParams(1000, 1000));
            updateHelperView.layout(0, 0, 100, 100);
            updateHelperContainer.addView(updateHelperView, new ViewGroup.LayoutParams(100, 100));
            containers.put(activity, new WeakReference(updateHelperContainer));
        }
        this.helperView = updateHelperContainer.helperView;
        this.dragDetector = new DragDetector();
        // Turns drag callbacks into queued touch events, a down for start, a move for each drag and
        // an up for end, then posts a drain to the UI thread.
        this.dragDetector.listener = new DragDetector$OnDragListener() {
            @Override
            public final void onDragStart(Intersection intersection) {
                // A pending move event is dropped; any other pending event is kept.
                SlimMotionEvent slimMotionEvent = events.pollLast();
                if (slimMotionEvent != null && slimMotionEvent.action != MotionEvent.ACTION_MOVE) {
                    events.add(slimMotionEvent);
                }
                // Coordinates come from point[0] and point[1], so point must hold at least two values.
                events.add(new SlimMotionEvent(MotionEvent.ACTION_DOWN, intersection.point[0], intersection.point[1]));
                if (events.size() > 0) {
                    scheduler.post(new DispatchEventsTask());
                }
            }

            @Override
            public final void onDrag(Intersection intersection) {
                // Same as in onDragStart: a move taken from the tail is discarded, and any other event is
                // put back.
                SlimMotionEvent slimMotionEvent = events.pollLast();
                if (slimMotionEvent != null && slimMotionEvent.action != MotionEvent.ACTION_MOVE) {
                    events.add(slimMotionEvent);
                }
                events.add(new SlimMotionEvent(MotionEvent.ACTION_MOVE, intersection.point[0], intersection.point[1]));
                if (events.size() > 0) {
                    scheduler.post(new DispatchEventsTask());
                }
            }

            @Override
            public final void onDragEnd(Intersection intersection) {
                SlimMotionEvent slimMotionEvent = events.pollLast();
                if (slimMotionEvent != null && slimMotionEvent.action != MotionEvent.ACTION_MOVE) {
                    events.add(slimMotionEvent);
                }
                events.add(new SlimMotionEvent(MotionEvent.ACTION_UP, intersection.point[0], intersection.point[1]));
                if (events.size() > 0) {
                    scheduler.post(new DispatchEventsTask());
                }
            }
        };
    }

    /**
     * Sends the queued events to the view, on the UI thread.
     */
    private class DispatchEventsTask implements Runnable {
        @Override
        public void run() {
            while (true) {
                SlimMotionEvent slimMotionEvent = events.poll();
                if (slimMotionEvent == null) {
                    return;
                }
                // Down time and event time are both now.
                view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), slimMotionEvent.action, slimMotionEvent.x, slimMotionEvent.y, 0));
                helperView.invalidate();
                // After an up, the pressed state is cleared explicitly.
                if (slimMotionEvent.action == MotionEvent.ACTION_UP) {
                    view.setPressed(false);
                }
            }
        }
    }
}

package com.google.vr.jump.preview.player.widget.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.vr.jump.preview.player.widget.detector.DragDetector;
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
    final ConcurrentLinkedDeque events;
    final View helperView;
    final UiThreadScheduler scheduler;
    final View view;

    public ViewEventManager(View view, Activity activity) {
        NullCheck.checkNotNull(activity);
        this.view = (View) NullCheck.checkNotNull((Object) view);
        this.events = new ConcurrentLinkedDeque();
        // Queued events are drained on the UI thread through this activity.
        this.scheduler = new ViewEventManager$1(activity);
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
        this.dragDetector.listener = new ViewEventManager$2(this);
    }
}

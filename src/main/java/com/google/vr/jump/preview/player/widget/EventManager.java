package com.google.vr.jump.preview.player.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.google.vr.jump.preview.player.widget.commons.Event;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;
import com.google.vr.libraries.gl.GlThread;
import com.google.vr.sdk.base.GvrView;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.NullCheck;

/**
 * Processes touch events on the GL thread by dispatching them to the root widget and the
 * universe. Events that no widget handles are dispatched to the view again; such events are
 * queued so that {@link #onTouch} lets them through.
 */
public class EventManager implements View.OnTouchListener {
  public final float[] eventMatrix = new float[16];
  Event.Action action = Event.Action.UNTRIGGERED;
  final UniverseWidget universe = new UniverseWidget();
  final Queue<MotionEvent> pendingEvents = new LinkedList<>();
  private final Widget rootWidget;
  final Activity activity;
  final GvrView view;

  public EventManager(Widget rootWidget, Activity activity, GvrView view) {
    this.rootWidget = NullCheck.checkNotNull(rootWidget);
    this.activity = NullCheck.checkNotNull(activity);
    this.view = NullCheck.checkNotNull(view);
  }

  @GlThread
  public final boolean dispatchEvent() {
    // The focused widget is a static shared by all widgets, so it is read before and after
    // dispatch to see how focus moved.
    Widget oldFocusedWidget = Widget.focusedWidget;
    Event event = new Event(this.eventMatrix, this.action);
    this.rootWidget.onEvent(event, WidgetState.Visibility.VISIBLE);
    this.universe.onEvent(event, WidgetState.Visibility.VISIBLE);
    Widget newFocusedWidget = Widget.focusedWidget;
    // Returns false when the universe takes focus, or when focus leaves the universe and no widget
    // takes it. The caller then hands the event back to the view.
    return !(newFocusedWidget == this.universe || (newFocusedWidget == null && oldFocusedWidget == this.universe));
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    NullCheck.checkNotNull(event);
    // Matches only the exact event object that the runnable below re-dispatches. onTouch returns
    // false for it so the view handles it normally. Both add and remove run on the UI thread.
    if (event == this.pendingEvents.peek()) {
      this.pendingEvents.remove();
      return false;
    }
    // A copy is queued because the original may be reused by the system after onTouch returns.
    MotionEvent clonedEvent = MotionEvent.obtain(event);
    this.view.queueEvent(new Runnable() {
      @Override
      public void run() {
        boolean handled = true;
        NullCheck.checkNotNull(clonedEvent);
        // Only ACTION_DOWN and ACTION_UP change the trigger state and reach the widgets.
        if (clonedEvent.getActionMasked() == MotionEvent.ACTION_DOWN
            || clonedEvent.getActionMasked() == MotionEvent.ACTION_UP) {
          action = clonedEvent.getActionMasked() == MotionEvent.ACTION_DOWN ? Event.Action.TRIGGERED
              : Event.Action.UNTRIGGERED;
          handled = dispatchEvent();
        } else {
          // Other actions are left to the view unless a widget other than the universe has the focus.
          if (Widget.focusedWidget == null || Widget.focusedWidget == universe) {
            handled = false;
          }
        }

        if (!handled) {
          // Dispatching to the view must run on the UI thread, not the GL thread this runs on.
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Queue the event so that onTouch lets it through, then dispatch it to the view again.
              pendingEvents.add(clonedEvent);
              // The dispatch is synchronous, so onTouch has already taken the event off the queue before
              // recycle runs.
              EventManager.this.view.dispatchTouchEvent(clonedEvent);
              clonedEvent.recycle();
            }
          });
        }
      }
    });
    // Consumes every new event; whether the view gets it again is decided on the GL thread.
    return true;
  }
}

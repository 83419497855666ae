package com.google.vr.jump.preview.player.widget;

import android.view.MotionEvent;

import com.google.vr.jump.preview.player.widget.commons.Event;

import unnamed.NullCheck;

class EventManager$1 implements Runnable {
  final EventManager manager;
  final MotionEvent event;

  EventManager$1(EventManager manager, MotionEvent event) {
    this.manager = manager;
    this.event = event;
  }

  @Override
  public void run() {
    boolean handled = true;
    MotionEvent event = this.event;
    NullCheck.checkNotNull(event);
    // The masked action values 0 and 1 are ACTION_DOWN and ACTION_UP. Only these change the
    // trigger state and reach the widgets.
    if (event.getActionMasked() == 0
        || event.getActionMasked() == 1) {
      this.manager.action = event.getActionMasked() == 0 ? Event.Action.TRIGGERED
          : Event.Action.UNTRIGGERED;
      handled = this.manager.dispatchEvent();
    } else {
      // Other actions are left to the view unless a widget other than the universe has the focus.
      if (Widget.focusedWidget == null || Widget.focusedWidget == this.manager.universe) {
        handled = false;
      }
    }

    if (!handled) {
      // Dispatching to the view must run on the UI thread, not the GL thread this runs on.
      this.manager.activity.runOnUiThread(new EventManager$1$1(this));
    }
  }
}

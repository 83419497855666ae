package com.google.vr.jump.preview.player.widget;

class EventManager$1$1 implements Runnable {
  private EventManager$1 outer;

  EventManager$1$1(EventManager$1 outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    // Queue the event so that onTouch lets it through, then dispatch it to the view again.
    this.outer.manager.pendingEvents.add(this.outer.event);
    // The dispatch is synchronous, so onTouch has already taken the event off the queue before
    // recycle runs.
    this.outer.manager.view.dispatchTouchEvent(this.outer.event);
    this.outer.event.recycle();
  }
}

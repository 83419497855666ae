package com.google.vr.gvr.platform.android;

class VrAppView$3 implements Runnable {
  VrAppView$3(VrAppView view) {
    this.view = view;
  }
  /**
   * Passes a queued event to the renderer and skips it when no renderer is set.
   */
  public void run() {
    if (view.renderer != null) {
      view.renderer.onQueuedEvent();
    }
  }
  private VrAppView view;
}

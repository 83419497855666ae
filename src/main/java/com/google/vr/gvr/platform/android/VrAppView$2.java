package com.google.vr.gvr.platform.android;

class VrAppView$2 implements Runnable {
  VrAppView$2(VrAppView view) {
    this.view = view;
  }
  public void run() {
    // This runs later on the queue, so the renderer is checked for null here.
    if (view.renderer != null) {
      view.renderer.refreshDisplay();
    }
  }
  private VrAppView view;
}

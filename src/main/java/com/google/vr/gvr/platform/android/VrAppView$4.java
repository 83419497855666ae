package com.google.vr.gvr.platform.android;

class VrAppView$4 implements Runnable {
  VrAppView$4(VrAppView view) {
    this.view = view;
  }
  public void run() {
    // Metrics are refreshed first, so the renderer refreshes against the updated metrics.
    view.gvrApi.refreshDisplayMetrics();
    view.renderer.refreshDisplay();
  }
  private VrAppView view;
}

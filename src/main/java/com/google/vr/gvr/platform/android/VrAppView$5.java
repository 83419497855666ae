package com.google.vr.gvr.platform.android;

class VrAppView$5 implements Runnable {
  VrAppView$5(VrAppView view) {
    this.view = view;
  }
  public void run() {
    // Refreshes display metrics only and leaves the renderer untouched.
    view.gvrApi.refreshDisplayMetrics();
  }
  private VrAppView view;
}

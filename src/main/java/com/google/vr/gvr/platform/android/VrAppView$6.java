package com.google.vr.gvr.platform.android;

class VrAppView$6 implements Runnable {
  VrAppView$6(VrAppView view) {
    this.view = view;
  }
  public void run() {
    // Only reconnects sensors; metrics and the renderer are not refreshed.
    view.gvrApi.reconnectSensors();
  }
  private VrAppView view;
}

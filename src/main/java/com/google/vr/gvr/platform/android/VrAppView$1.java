package com.google.vr.gvr.platform.android;

class VrAppView$1 implements Runnable {
  VrAppView$1(VrAppView view) {
    this.view = view;
  }
  public void run() {
    // Counting down after shutdown releases the thread waiting in onDetachedFromWindow.
    view.renderer.shutdown();
    view.shutdownLatch.countDown();
  }
  private VrAppView view;
}

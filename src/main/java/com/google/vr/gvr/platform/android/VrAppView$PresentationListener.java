/*
 * Relays presentation callbacks to the view's GL thread through queueEvent: stopping refreshes the
 * GvrApi display metrics, and starting refreshes them and then reconnects sensors as a second
 * queued task.
 */
package com.google.vr.gvr.platform.android;

import android.view.Display;

import com.google.vr.ndk.base.GvrLayout;

class VrAppView$PresentationListener implements GvrLayout.PresentationListener {
  @Override
  public void onPresentationStopped() {
    view.queueEvent(new Runnable() {
      @Override
      public void run() {
        view.gvrApi.refreshDisplayMetrics();
      }
    });
  }
  @Override
  public void onPresentationStarted(Display display) {
    view.queueEvent(new Runnable() {
      @Override
      public void run() {
        view.gvrApi.refreshDisplayMetrics();
      }
    });
    view.queueEvent(new Runnable() {
      @Override
      public void run() {
        view.gvrApi.reconnectSensors();
      }
    });
  }
  /**
   * The view's gvrApi must be set before any callback fires, because every queued task
   * dereferences it.
   */
  VrAppView$PresentationListener(VrAppView appView) {
    view = appView;
  }
  private VrAppView view;
}

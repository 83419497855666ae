/*
 * Forwards every GL surface callback, touch and lifecycle call, unchanged, to the one native app
 * object that the constructor looks up by the factory's handle. The renderer keeps no state of its
 * own, so the order of calls the app sees is exactly the order the view and its owner make them.
 */
package com.google.vr.gvr.platform.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders a native VR app in a {@link VrAppView}: the view's GL callbacks, touches and lifecycle
 * go to the app under the handle that its factory gives.
 */
public class VrAppRenderer implements GLSurfaceView.Renderer {

  private final NativeVrApp app;

  public VrAppRenderer(VrAppFactory factory) {
    // Looked up once, so every later call goes to the same app object for that handle.
    app = NativeVrApp.get(factory.getHandle());
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    app.onSurfaceCreated();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    app.onSurfaceChanged(width, height);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    app.onDrawFrame();
  }

  public void onTouchDown() {
    app.onTouchDown();
  }

  public void onResume() {
    app.onResume();
  }

  public void onPause() {
    app.onPause();
  }

  public void refreshDisplay() {
    app.refreshDisplay();
  }

  public void onQueuedEvent() {
    app.onQueuedEvent();
  }

  public void shutdown() {
    app.shutdown();
  }
}

// Stand-in for the native VR app (outside code): each app is found by the handle it gives as its
// own factory, and keeps the state that the renderer's calls leave it in; it draws nothing.
package com.google.vr.gvr.platform.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NativeVrApp implements VrAppFactory {
  private static final Map<Long, NativeVrApp> apps = new ConcurrentHashMap<>();
  private static final AtomicLong lastHandle = new AtomicLong();

  private final long handle = lastHandle.incrementAndGet();
  public volatile boolean surfaceCreated;
  public volatile boolean resumed;
  public volatile boolean shutDown;
  public volatile int width;
  public volatile int height;
  public volatile int frames;
  public volatile int touches;
  public volatile int displayRefreshes;
  public volatile int queuedEvents;

  public NativeVrApp() {
    apps.put(handle, this);
  }

  @Override
  public long getHandle() {
    return handle;
  }

  static NativeVrApp get(long handle) {
    return apps.get(handle);
  }

  void onSurfaceCreated() {
    surfaceCreated = true;
  }

  void onSurfaceChanged(int width, int height) {
    this.width = width;
    this.height = height;
  }

  void onDrawFrame() {
    frames++;
  }

  void onTouchDown() {
    touches++;
  }

  void onResume() {
    resumed = true;
  }

  void onPause() {
    resumed = false;
  }

  void refreshDisplay() {
    displayRefreshes++;
  }

  void onQueuedEvent() {
    queuedEvents++;
  }

  /** Frees the app: its handle no longer finds it. */
  void shutdown() {
    shutDown = true;
    apps.remove(handle);
  }
}

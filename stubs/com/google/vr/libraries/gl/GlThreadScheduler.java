// Stand-in for the GL helper library's GlThreadScheduler (outside code): hands work to the GL thread.
package com.google.vr.libraries.gl;

public interface GlThreadScheduler {
  /** Runs the runnable later on the GL thread, after the work queued before it. */
  void runOnGlThread(Runnable runnable);
}

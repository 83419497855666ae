// Stand-in for the VR runtime's external-surface listener (outside code): hears of the Surface
// made for an external surface id and of each frame drawn into it.
package com.google.vr.ndk.base;

import android.view.Surface;

public interface GvrLayout$ExternalSurfaceListener {
  void onSurfaceAvailable(Surface surface);

  void onFrameAvailable();
}

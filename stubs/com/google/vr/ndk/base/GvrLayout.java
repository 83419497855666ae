// Stand-in for the VR runtime's layout (outside code): only its listener type for an external
// presentation display is used here.
package com.google.vr.ndk.base;

import android.view.Display;

public class GvrLayout {
  /** Hears when the VR scene starts or stops showing on a presentation display. */
  public interface PresentationListener {
    void onPresentationStarted(Display display);

    void onPresentationStopped();
  }
}

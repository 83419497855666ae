// Stand-in for the VR view library's GvrViewerParams (outside code): the parameters of the viewer the view draws for, a
// plain viewer whose eyes see as far as Eye's perspective draws.
package com.google.vr.sdk.base;

public class GvrViewerParams {
  public String getVendor() {
    // Fixed values; the library reads them from the viewer's profile.
    return "Generic";
  }

  public String getModel() {
    return "Viewer";
  }

  public FieldOfView getLeftEyeMaxFov() {
    return new FieldOfView(45, 45, 45, 45);
  }
}

// Stand-in for the VR view library's GvrViewerParams (outside code): the parameters of the viewer the view draws for.
package com.google.vr.sdk.base;

public class GvrViewerParams {}

/*
 * Asks for an OpenGL ES 2 context in the constructor, because the client version has to be chosen
 * before any renderer is set on the view.
 */
package com.google.vr.cardboard;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GL surface view that the VR views build on; it draws with an OpenGL ES 2 context.
 */
public class CardboardGLSurfaceView extends GLSurfaceView {
  public CardboardGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setEGLContextClientVersion(2);
  }
}

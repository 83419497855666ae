// Stand-in for the VR view library's ScreenParams (outside code): the size of the screen the view draws on.
package com.google.vr.sdk.base;

public class ScreenParams {
  private final int width;
  private final int height;

  public ScreenParams(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** In pixels. */
  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}

package com.google.vr.jump.preview.common;

import android.app.Application;

/**
 * Application class for the Jump App.
 */
public class JumpApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    // Reads the content directory name at startup, and getContentDir depends on it being set.
    LocalFileUtils.initContentDir(this);
  }
}

/*
 * Opens a Uri as a stream by trying three sources in order: a URL connection, a local file path,
 * and then the Context's ContentResolver. Each failure is logged, and a null return means all
 * three attempts failed.
 */
package com.google.vr.jump.preview.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Utility functions for Uris.
 */
public class UriUtils {

  public static InputStream openInputStream(Uri uri, Context context) {
    InputStream inputStream = null;
    try {
      URL url = new URL(uri.toString());
      URLConnection urlConnection = url.openConnection();
      // A one-second connect timeout stops an unreachable host from delaying the fallbacks.
      urlConnection.setConnectTimeout(1000);
      urlConnection.connect();
      inputStream = urlConnection.getInputStream();
    } catch (Exception e) {
      Log.w("UriUtils", "Cannot open uri: " + uri);
      try {
        // Uses the entire Uri string as a file path, for example "/sdcard/a.mp4".
        inputStream = new FileInputStream(new File(uri.toString()));
      } catch (Exception ex){
        Log.w("UriUtils", "Cannot open local uri: " + uri);
        try {
          inputStream = context.getContentResolver().openInputStream(uri);
        } catch (Exception exc) {
          Log.w("UriUtils", "Cannot open content uri: " + uri);
        }
      }
    }
    return inputStream;
  }

  /** Returns whether the given Uri is a "content:" URI. */
  public static boolean isContentUri(Uri uri) {
    return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
  }
}

package com.google.vr.cardboard;

/**
 * NFC helper.
 */
public class NFCUtils {

  static final String TAG = NFCUtils.class.getSimpleName();

  /**
   * Called by the tag broadcast receiver; its body is empty.
   */
  protected static void onTagDetected() {
  }

}

/*
 * Holds a broadcast receiver that, on each intent it receives, reads the NFC tag extra and then
 * calls the empty static onTagDetected hook.
 */
package com.google.vr.cardboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * NFC helper.
 */
public class NFCUtils {

  static final String TAG = NFCUtils.class.getSimpleName();

  protected static void onTagDetected() {
  }

  static class TagReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
      NFCUtils.onTagDetected();
    }
  }

}

package com.google.vr.cardboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received broadcast to NFCUtils.onTagDetected, whatever the intent holds.
 */
class NFCUtils$1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getParcelableExtra("android.nfc.extra.TAG");
        NFCUtils.onTagDetected();
    }
}

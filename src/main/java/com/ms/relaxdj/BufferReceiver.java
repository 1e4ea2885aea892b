/*
 * Passes every broadcast it receives straight to MainActivity.handleServiceBroadcast, which reads
 * the intent's extras to update the player bar.
 */
package com.ms.relaxdj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the service's broadcasts to the player bar.
 */
class BufferReceiver extends BroadcastReceiver {
    final MainActivity activity;

    BufferReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole intent goes on unchanged.
        activity.handleServiceBroadcast(intent);
    }
}

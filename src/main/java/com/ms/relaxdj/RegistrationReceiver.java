package com.ms.relaxdj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nextmusic.ads.network.ServerClient;

/**
 * Once the push token is made, it is registered with the server.
 */
class RegistrationReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RegistrationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServerClient.getInstance(activity).register();
    }
}

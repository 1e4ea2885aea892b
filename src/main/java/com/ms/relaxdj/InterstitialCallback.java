package com.ms.relaxdj;

import nextmusic.ads.custom.InterstitialDialog;

/**
 * The interstitial dialog's callback; the ad SDK calls nothing back.
 */
class InterstitialCallback implements InterstitialDialog.Callback {
    final MainActivity activity;

    InterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }
}

package com.ms.relaxdj;

import nextmusic.ads.ad.AdManager;

/**
 * The ad manager's listener; the ad SDK calls nothing back.
 */
class AdListener implements AdManager.Listener {
    final MainActivity activity;

    AdListener(MainActivity activity) {
        this.activity = activity;
    }
}

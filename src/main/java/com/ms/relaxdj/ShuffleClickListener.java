/*
 * Each click inverts the stored shuffle flag and sets the button's background to match;
 * MediaPlayService reads this flag when a song ends.
 */
package com.ms.relaxdj;

import android.view.View;

import com.ms.relaxdj.util.PrefsStore;

/**
 * Turns shuffle on or off, and the button's icon with it.
 */
class ShuffleClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShuffleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The new state comes from the stored flag, not from how the button looks.
        boolean shuffle = !PrefsStore.isShuffleMusic(activity);
        PrefsStore.setShuffleMusic(activity, shuffle);
        activity.shuffleButton.setBackgroundResource(shuffle ? R.drawable.ic_shuffle_active : R.drawable.ic_shuffle_white);
    }
}

package com.ms.relaxdj;

import com.ms.relaxdj.listener.OnRepeatModeChangeListener;
import com.ms.relaxdj.util.PrefsStore;

/**
 * Stores the repeat state that the button moved to, which the service reads at a song's end.
 */
class RepeatClickListener implements OnRepeatModeChangeListener {
    final MainActivity activity;

    RepeatClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepeatModeChanged(int state) {
        PrefsStore.setRepeatMusic(activity, state);
    }
}

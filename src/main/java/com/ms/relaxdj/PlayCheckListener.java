package com.ms.relaxdj;

import com.ms.relaxdj.listener.OnCheckListener;
import com.ms.relaxdj.service.MediaPlayService;
import com.ms.relaxdj.util.AppUtils;

/**
 * Play goes on after a pause, or starts the service; pause tells the service to pause.
 */
class PlayCheckListener implements OnCheckListener {
    final MainActivity activity;

    PlayCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(boolean checked) {
        if (!checked) {
            activity.setPlaybackFlag(true);
        } else if (AppUtils.isServiceRunning(activity, MediaPlayService.class.getName())) {
            activity.setPlaybackFlag(false);
        } else {
            activity.startPlayback();
        }
    }
}

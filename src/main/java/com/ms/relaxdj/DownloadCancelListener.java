package com.ms.relaxdj;

import com.ms.relaxdj.listener.OnDialogActionListener;

/**
 * Cancel in the download dialog: nothing is downloaded.
 */
class DownloadCancelListener implements OnDialogActionListener {
    final MainActivity activity;

    DownloadCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}

package com.ms.relaxdj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ms.relaxdj.util.ToastHelper;

/**
 * A finished download is shown in the offline list, if it is open, and the user is told.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastHelper.getInstance(activity).showMessage(activity.getString(R.string.download_complete));
        if (activity.offlineFragment != null && activity.offlineFragment.isAdded()) {
            activity.offlineFragment.loadData();
        }
    }
}

package com.ms.relaxdj;

import android.view.View;

/**
 * Opens the sleep timer dialog with the time that is left.
 */
class AlarmClickListener implements View.OnClickListener {
    final MainActivity activity;

    AlarmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alarmDialog.refreshRemaining();
        activity.alarmDialog.show();
    }
}

/*
 * On each tick, recomputes the sleep time left from the stored alarm start and length, and clears
 * the label once none is set or it has run out.
 */
package com.ms.relaxdj;

import android.os.CountDownTimer;

import com.ms.relaxdj.util.AppUtils;
import com.ms.relaxdj.util.PrefsStore;

import java.util.Calendar;

/**
 * Shows, each tick, the time left of the sleep timer that TimePickerDialog stored, and nothing when
 * none is running.
 */
class SleepTimer extends CountDownTimer {
    private static final int ONE_MINUTE = 60;
    final MainActivity activity;

    SleepTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The time now in whole seconds, the same unit as the stored start in the sum below.
        int now = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        // For a start of 1000 with 10 minutes and now at 1300, this gives 1000 + 600 - 1300 = 300,
        // shown as "5:00".
        int left = PrefsStore.getStartTimeAlarm(activity) + PrefsStore.getCurTimeAlarm(activity) * ONE_MINUTE - now;
        if (PrefsStore.getCurTimeAlarm(activity) > 0 && left > 0) {
            activity.countDownText.setText(AppUtils.formatTime(left));
        } else {
            activity.countDownText.setText("");
        }
    }

    @Override
    public void onFinish() {
        activity.countDownText.setText("");
    }
}

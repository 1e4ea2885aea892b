/*
 * Sleep-timer dialog that shows the minutes left and schedules a pause broadcast. refreshRemaining
 * works out the minutes left from two stored preferences, the start in epoch seconds and the
 * length in minutes, and shows them on the label and seek bar. Back press commits selectedMinutes:
 * a value above 0 replaces the pending alarm with one that many minutes from now, while any other
 * value stores -1 and cancels it. Both alarm methods match on the same action and request code
 * 1002.
 */
package com.ms.relaxdj.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ms.relaxdj.R;
import com.ms.relaxdj.util.PrefsStore;

import java.util.Calendar;

public class TimePickerDialog extends Dialog {

    Context context;
    TextView remainingText;
    private SeekBar seekBar;
    Calendar alarmTime;

    private final int requestCode = 1002;

    public TimePickerDialog(Context context) {
        super(context);
        this.context = context;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_time_picker);

        bindViews();
    }

    /**
     * Stores the current time, in whole seconds, as the start before the add moves alarmTime
     * forward, so scheduleAlarm fires that many minutes later.
     */
    private void startTimer(int minutes) {

        alarmTime = Calendar.getInstance();

        PrefsStore.setStartTimeAlarm(context, (int) (alarmTime.getTimeInMillis() / 1000));
        alarmTime.add(Calendar.MINUTE, minutes);

    }

    private void bindViews() {
        remainingText = findViewById(R.id.myTextViewRemain);
        seekBar = findViewById(R.id.mySeekBar);
        seekBar.setOnSeekBarChangeListener(new TimerSeekBarListener(this));
    }

    /**
     * refreshRemaining sets this to the stored length, which is -1 after a cancel. onBackPressed
     * treats any value above 0 as a timer to arm.
     */
    int selectedMinutes = 0;

    public void refreshRemaining() {
        alarmTime = Calendar.getInstance();
        int selectedProgress = 0;

        if (PrefsStore.getStartTimeAlarm(context) > 0
                && PrefsStore.getCurTimeAlarm(context) > 0) {

            int curTime = (int) (alarmTime.getTimeInMillis() / 1000);
            int startTime = PrefsStore.getStartTimeAlarm(context);

            int elapsedSeconds = curTime - startTime;

            // A start that is not in the past shows 0 and leaves the seek bar at 0.
            if (elapsedSeconds > 0) {
                // Example: started 150 s ago with 10 minutes stored, 150 < 600, so 10 - 150/60 = 8
                // minutes are shown and the seek bar goes to 8.
                if (elapsedSeconds < (PrefsStore.getCurTimeAlarm(context) * 60)) {
                    int leftMinutes = PrefsStore.getCurTimeAlarm(context) - (elapsedSeconds / 60);
                    remainingText.setText(context.getString(R.string.stop_mic_after) + " " + leftMinutes + " " + context.getString(R.string.minute));
                    selectedProgress = leftMinutes;

                } else {
                    remainingText.setText(context.getString(R.string.stop_mic_after) + " 0 " + context.getString(R.string.minute));

                }
            } else {
                remainingText.setText(context.getString(R.string.stop_mic_after) + " 0 " + context.getString(R.string.minute));
            }

        } else {
            remainingText.setText(context.getString(R.string.stop_mic_after) + " 0 " + context.getString(R.string.minute));
        }

        selectedMinutes = PrefsStore.getCurTimeAlarm(context);
        seekBar.setProgress(selectedProgress);

    }

    public void cancelAlarm(Context context) {
        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_PAUSE");
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
        if (am != null) {
            am.cancel(sender);
        }
    }

    public void scheduleAlarm(Context context, Calendar time) {

        final Intent intent = new Intent("com.ms.relaxdj.service.NOTIFY_PAUSE");
        Bundle bundle = new Bundle();
        bundle.putBoolean("ALARM", true);

        final PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Schedule the alarm!
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due.
        am.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), sender);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (selectedMinutes > 0) {
            // The old alarm is cancelled and the new length stored before startTimer writes the
            // new start time.
            cancelAlarm(context);
            PrefsStore.setCurTimeAlarm(context, selectedMinutes);
            startTimer(selectedMinutes);
            scheduleAlarm(context, alarmTime);
            this.dismiss();

        } else {
            PrefsStore.setCurTimeAlarm(context, -1);
            cancelAlarm(context);
            this.dismiss();
        }
    }

}

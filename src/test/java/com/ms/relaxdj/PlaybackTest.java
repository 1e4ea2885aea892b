/*
 * Tests the player bar. Each test starts a song by tapping a grid row through play(), then moves
 * the main looper forward with idleFor and reads the time text, the seek bar, the toggles and the
 * PrefsStore flags. Times on screen read as minutes and seconds of the playback position. The seek
 * bar's range is DURATION, and its progress is in milliseconds.
 */
package com.ms.relaxdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ms.relaxdj.util.PrefsStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PlaybackTest extends AppHost {

    /**
     * The grid row's position is also passed as its id. hostService() is called after the tap, and
     * the tests move the looper only after that call.
     */
    private void play(int position) {
        launch();
        grid().performItemClick(null, position, position);
        hostService();
    }

    private String time() {
        return activity.currentTimeText.getText().toString();
    }

    @Test
    public void tappingASongPlaysItAndThePlayerBarFollows() {
        // Row 3 is the fourth song, so the label reads "4-Ocean Breeze at Dusk". After 2000 ms of
        // looper time, the progress is 2000 and the text reads 0:02.
        play(3);
        idleFor(2000);
        assertEquals("4-Ocean Breeze at Dusk", label());
        assertEquals("0:02", time());
        assertEquals("0:05", activity.maxTimeText.getText().toString());
        assertEquals(DURATION, activity.seekBar.getMax());
        assertEquals(2000, activity.seekBar.getProgress());
        assertTrue(activity.playToggle.isChecked());
        assertTrue(PrefsStore.isPlayStatus(app));
    }

    @Test
    public void pauseHoldsThePositionAndPlayGoesOn() {
        play(0);
        idleFor(1000);
        // Pausing at 0:01 and waiting 2 s keeps 0:01. Resuming and waiting 1 s gives 0:02, so the
        // position is held across the pause.
        activity.playToggle.performClick();
        idleFor(2000);
        assertFalse(PrefsStore.isPlayStatus(app));
        assertEquals("0:01", time());
        activity.playToggle.performClick();
        idleFor(1000);
        assertTrue(PrefsStore.isPlayStatus(app));
        assertEquals("0:02", time());
    }

    @Test
    public void seekingMovesThePosition() {
        play(0);
        activity.seekBar.setProgress(3000);
        // setProgress alone does not seek. The stop-tracking callback is called as a release of
        // the thumb would call it, and after that the text reads 0:03.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        idleFor(1000);
        assertEquals("0:03", time());
    }

    @Test
    public void aSongsEndFollowsRepeatAndShuffle() {
        // Row 19 is the last of the 20 rows. Each wait of DURATION + 100 ms runs 100 ms past the
        // song's end, so the end handling has run.
        play(19);
        click(R.id.myRepeatButton);
        assertEquals(1, PrefsStore.getRepeatMusic(app));
        idleFor(DURATION + 100);
        // With repeat mode 1, the end of the last row wraps to row 0.
        assertEquals("1-Rain on the Window", label());
        click(R.id.myRepeatButton);
        idleFor(DURATION + 100);
        // After the second click, the end keeps item 0 and restarts it at 0:00.
        assertEquals(0, PrefsStore.getCurSongItem(app));
        assertEquals("0:00", time());
        click(R.id.myRepeatButton);
        click(R.id.myToggleShuffle);
        assertTrue(PrefsStore.isShuffleMusic(app));
        idleFor(DURATION + 100);
        assertTrue(PrefsStore.isPlayStatus(app));
        assertEquals("0:00", time());
        click(R.id.myToggleShuffle);
        // With shuffle off and the repeat button clicked three times, the end of the last row
        // stops playback and unchecks the toggle.
        grid().performItemClick(null, 19, 19);
        idleFor(DURATION + 100);
        assertFalse(PrefsStore.isPlayStatus(app));
        assertFalse(activity.playToggle.isChecked());
    }

    @Test
    public void theSleepTimerCountsDownAndItsAlarmPauses() throws Exception {
        play(0);
        click(R.id.myImageButtonAlarm);
        assertTrue(activity.alarmDialog.isShowing());
        SeekBar minutes = activity.alarmDialog.findViewById(R.id.mySeekBar);
        TextView remaining = activity.alarmDialog.findViewById(R.id.myTextViewRemain);
        // The listener is called directly with 30 as a user change, and the remaining text follows
        // it.
        shadowOf(minutes).getOnSeekBarChangeListener().onProgressChanged(minutes, 30, true);
        assertEquals("Stop music after 30 minutes", remaining.getText().toString());
        activity.alarmDialog.onBackPressed();
        idleFor(1000);
        // The countdown reads wall-clock time, so a real sleep is needed. The pattern allows 30:00
        // or any of 29:50 to 29:59.
        Thread.sleep(1000);
        assertTrue(activity.countDownText.getText().toString().matches("30:00|29:5\\d"));
        click(R.id.myImageButtonAlarm);
        // Reopening the dialog still shows the 30 minutes that were chosen.
        assertEquals("Stop music after 30 minutes", remaining.getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The stored start time is in seconds, while triggerAtTime is in milliseconds. Dividing by
        // 1000 gives a gap of 30 × 60 = 1800 s.
        assertEquals(30 * 60, (alarm.triggerAtTime / 1000) - PrefsStore.getStartTimeAlarm(app));
        // Sending the alarm's PendingIntent plays the part of the alarm firing; after idling,
        // playback is paused.
        alarm.operation.send();
        idle();
        assertFalse(PrefsStore.isPlayStatus(app));
        assertFalse(activity.playToggle.isChecked());
    }
}

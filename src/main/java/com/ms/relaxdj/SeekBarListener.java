package com.ms.relaxdj;

import android.widget.SeekBar;

/**
 * When the user lets go of the seek bar, playback moves to that position.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seekTo(seekBar.getProgress());
    }
}

/*
 * Copies the slider's value into the dialog as its selected sleep minutes and shows that value in
 * the dialog's remaining-time text.
 */
package com.ms.relaxdj.dialog;

import android.widget.SeekBar;

import com.ms.relaxdj.R;

/**
 * The slider picks the sleep minutes, which the dialog stores when it is left with back.
 */
class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TimePickerDialog dialog;

    TimerSeekBarListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so progress set from code leaves selectedMinutes unchanged.
        if (fromUser) {
            dialog.selectedMinutes = progress;
            // The text is the label, then the minutes, then the minute word, joined by spaces.
            dialog.remainingText.setText(dialog.context.getString(R.string.stop_mic_after) + " " + progress
                    + " " + dialog.context.getString(R.string.minute));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

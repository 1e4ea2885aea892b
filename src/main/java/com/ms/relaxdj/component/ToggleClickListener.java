/*
 * On each click, flips the toggle's checked flag and sets the pause drawable when it is now
 * checked or the play drawable otherwise. It then passes the new value to the toggle's
 * OnCheckListener, if one is set.
 */
package com.ms.relaxdj.component;

import android.view.View;

import com.ms.relaxdj.R;

class ToggleClickListener implements View.OnClickListener {

    final ToggleButtonCustom toggle;

    ToggleClickListener(ToggleButtonCustom toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (toggle.checked) {
            toggle.checked = false;
        } else {
            toggle.checked = true;
        }

        if (toggle.checked) {
            toggle.setBackgroundResource(R.drawable.ic_pause_play_song);
        } else {
            toggle.setBackgroundResource(R.drawable.ic_play_song);
        }

        if (toggle.checkListener != null) {
            toggle.checkListener.onCheckChanged(toggle.checked);
        }
    }
}

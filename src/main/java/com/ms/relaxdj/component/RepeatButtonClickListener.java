/*
 * Advances the owning button's state on each click, wrapping any value of 2 or more back to 0. It
 * then redraws the button and reports the new state to its listener if one is set.
 */
package com.ms.relaxdj.component;

import android.view.View;

class RepeatButtonClickListener implements View.OnClickListener {

    final RepeatButton button;

    RepeatButtonClickListener(RepeatButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.state < 2) {
            button.state++;
        } else {
            button.state = 0;
        }
        button.updateBackground();

        if (button.listener != null) {
            button.listener.onRepeatModeChanged(button.state);
        }
    }
}

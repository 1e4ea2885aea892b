/*
 * LinearLayout used as a play/pause toggle, where the checked flag picks the play or the pause
 * background. Clicks go through ToggleClickListener, which flips the package-private checked
 * field, redraws and notifies checkListener. setChecked redraws the same way but notifies no one.
 */
package com.ms.relaxdj.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ms.relaxdj.R;
import com.ms.relaxdj.listener.OnCheckListener;

public class ToggleButtonCustom extends LinearLayout {

    boolean checked;

    public ToggleButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToggleButtonCustom(Context context) {
        super(context);
        init();
    }

    /**
     * Starts unchecked with the play drawable, the same look setChecked(false) gives.
     */
    private void init() {
        setBackgroundResource(R.drawable.ic_play_song);
        checked = false;
        setOnClickListener(new ToggleClickListener(this));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean b) {
        checked = b;

        if (checked) {
            this.setBackgroundResource(R.drawable.ic_pause_play_song);
        } else {
            this.setBackgroundResource(R.drawable.ic_play_song);
        }
    }

    OnCheckListener checkListener;

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }
}

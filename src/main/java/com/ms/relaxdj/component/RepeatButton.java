/*
 * Each constructor draws the background for state 0 and then installs a RepeatButtonClickListener,
 * which uses the package-private state and listener fields to advance the mode and report it.
 * setState changes the mode and redraws, but only a click calls the listener.
 */
package com.ms.relaxdj.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.ms.relaxdj.R;
import com.ms.relaxdj.listener.OnRepeatModeChangeListener;

/**
 * ImageButton that cycles through three repeat states (0 → 1 → 2 → 0) on click
 * and is always measured as a square.
 */
public class RepeatButton extends ImageButton {

    // 0: repeat off, 1: repeat on, 2: repeat once
    int state = 0;

    /**
     * Any state other than 0 or 1, including a negative value given to setState, shows the
     * repeat-once drawable.
     */
    final void updateBackground() {
        if (state == 0) {
            this.setBackgroundResource(R.drawable.ic_repeat_off_white);
        } else if (state == 1) {
            this.setBackgroundResource(R.drawable.ic_repeat_on);
        } else {
            this.setBackgroundResource(R.drawable.ic_repeat_once);
        }
    }

    public RepeatButton(Context context) {
        super(context);
        updateBackground();
        setupClickListener();
    }

    public RepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
        setupClickListener();
    }

    public RepeatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateBackground();
        setupClickListener();
    }

    private void setupClickListener() {
        this.setOnClickListener(new RepeatButtonClickListener(this));
    }

    public void setState(int newState) {
        state = newState;
        updateBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int size;

        // A fixed, positive width wins, and both specs are replaced by one EXACTLY spec of that
        // size, so a 48x100 exact request is measured as 48x48.
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            size = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            size = heightSize;
        } else {
            // With neither side fixed, the smaller bound is used, so a 0 on either side gives a
            // 0x0 button.
            size = Math.min(widthSize, heightSize); // fallback
        }

        int finalSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(finalSpec, finalSpec);
    }

    /**
     * It may stay null, and then clicks only change the drawable.
     */
    OnRepeatModeChangeListener listener;

    public void setOnRepeatButtonClickListener(OnRepeatModeChangeListener listener) {
        this.listener = listener;
    }
}

/*
 * A callback that receives the new repeat state as an int.
 */
package com.ms.relaxdj.listener;

public interface OnRepeatModeChangeListener {
    void onRepeatModeChanged(int state);
}

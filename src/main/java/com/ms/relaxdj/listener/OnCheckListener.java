/*
 * A callback that receives a toggle's new checked state.
 */
package com.ms.relaxdj.listener;

public interface OnCheckListener {
    void onCheckChanged(boolean checked);
}

/*
 * A no-argument callback for a dialog button's action.
 */
package com.ms.relaxdj.listener;

public interface OnDialogActionListener {
    void onAction();
}

/*
 * Handles the right button. It cancels the dialog first when cancelable is true, then always runs
 * the callback. The callback must not be null; DialogHelper only builds this listener for a
 * non-null one.
 */
package com.ms.relaxdj.dialog;

import android.content.DialogInterface;

import com.ms.relaxdj.listener.OnDialogActionListener;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    final OnDialogActionListener callback;
    final boolean cancelable;

    PositiveClickListener(boolean cancelable, OnDialogActionListener callback) {
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(cancelable)
            dialog.cancel();

        callback.onAction();
    }
}

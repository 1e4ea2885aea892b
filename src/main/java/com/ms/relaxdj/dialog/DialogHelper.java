/*
 * Builds and shows an alert dialog themed with DialogTheme. A button is added only when its
 * callback is non-null, so two null callbacks give a dialog with no buttons. The dialog is always
 * cancelable by back press. The cancelable argument only tells each button listener whether to
 * cancel the dialog before calling back.
 */
package com.ms.relaxdj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.ms.relaxdj.R;
import com.ms.relaxdj.listener.OnDialogActionListener;

public final class DialogHelper {

    public static void showDialog(
            Context context,
            String message,
            String title,
            String rightButtonText,
            String leftButtonText,
            OnDialogActionListener rightCallback,
            OnDialogActionListener leftCallback,
            boolean cancelable
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);

        if (rightCallback != null) {
            builder.setPositiveButton(rightButtonText, new PositiveClickListener(cancelable, rightCallback));
        }

        if (leftCallback != null) {
            builder.setNegativeButton(leftButtonText, new NegativeClickListener(cancelable, leftCallback));
        }
        builder.show();
    }
}

package com.ms.relaxdj.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ms.relaxdj.R;
import com.ms.relaxdj.listener.OnDialogActionListener;

public final class DialogHelper {

    /**
     * A button appears only when its callback is non-null. The cancelable flag decides whether a
     * button click cancels the dialog.
     */
    public static void showDialog(
            Context context,            // Tham số 0
            String message,             // Tham số 1
            String title,               // Tham số 2
            String rightButtonText,     // Tham số 3
            String leftButtonText,      // Tham số 4
            OnDialogActionListener rightCallback,        // Tham số 5
            OnDialogActionListener leftCallback,         // Tham số 6
            boolean cancelable    // Tham số 7
    ) {
        // Wraps the context in DialogTheme so the dialog uses that style.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        builder.setTitle(title);
        builder.setMessage(message);
        // Back press can dismiss the dialog whatever the cancelable argument is.
        builder.setCancelable(true);

        if (rightCallback != null) {
            final DialogInterface.OnClickListener rightClick = new PositiveClickListener(cancelable, rightCallback);
            builder.setPositiveButton(rightButtonText, rightClick);
        }

        if (leftCallback != null) {
            final DialogInterface.OnClickListener leftClick = new NegativeClickListener(cancelable, leftCallback);
            builder.setNegativeButton(leftButtonText, leftClick);
        }
        builder.show();
    }
}

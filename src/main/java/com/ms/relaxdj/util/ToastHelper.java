/*
 * Shows short messages in a custom toast view placed near the top of the screen. One instance is
 * kept in a static field, created from the context passed to the first getInstance call. Later
 * calls reuse that instance and ignore their own context.
 */
package com.ms.relaxdj.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ms.relaxdj.R;
import com.ms.relaxdj.component.MyTextView;

public class ToastHelper {

    private static Toast toast;
    private static ToastHelper instance;
    MyTextView messageView;

    public ToastHelper(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.layout_toast, null);
        messageView = toastRoot.findViewById(R.id.myTextViewMessage);
        toast = new Toast(context);
        // The toast sits at the top edge, with a 0 horizontal offset and a 300-pixel vertical
        // offset.
        toast.setGravity(Gravity.TOP, 0, 300);
        toast.setView(toastRoot);
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null)
            instance = new ToastHelper(context);
        return instance;

    }

    /**
     * The same Toast and text view are reused, so each call replaces the previous message text
     * before showing it.
     */
    public void showMessage(String message) {
        messageView.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}

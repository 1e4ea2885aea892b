package com.ms.relaxdj.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ms.relaxdj.R;

/**
 * TextView that loads its font from assets/fonts, named by the first
 * attribute of the MyTextView styleable.
 */

public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    private void applyCustomFont(AttributeSet attrs) {
        // The one-argument constructor passes null, so views built in code keep the default font.
        if (attrs == null)
            return;

        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
        // Index 0 is the first attribute of R.styleable.MyTextView. If it is not set, this yields
        // null and the default font stays.
        String fontName = t.getString(0);
        if (fontName != null) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
            setTypeface(tf);
        }
        // Reached on every path once attrs is non-null. The array must not be read after this.
        t.recycle();
    }
}

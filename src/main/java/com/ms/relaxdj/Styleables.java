package com.ms.relaxdj;

/**
 * The attribute sets that custom views read.
 */
public final class Styleables {
    public static final int[] MyTextView = R.styleable.MyTextView;
}

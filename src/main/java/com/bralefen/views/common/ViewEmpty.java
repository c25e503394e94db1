package com.bralefen.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: its text (android:text).
 */
public class ViewEmpty extends TextView {
    public ViewEmpty(Context context) {
        super(context);
    }

    public ViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

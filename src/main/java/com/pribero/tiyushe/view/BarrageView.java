package com.pribero.tiyushe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of a rolling barrage. When it has rolled off the screen its listener is told, so the
 * owner can drop it.
 */
public class BarrageView extends TextView {

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRollEndListener {
        void onRollEnd(BarrageView barrageView);
    }
}

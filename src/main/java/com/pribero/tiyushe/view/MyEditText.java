/*
 * Adds optional gesture detection to an EditText: setMyGestureListener builds a GestureDetector
 * from the given listener and routes every touch through it. Both constructors enable long-click;
 * until that setter runs, touches behave as in a plain EditText.
 */
package com.pribero.tiyushe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class MyEditText extends EditText {

    private Context context;
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener;
    private GestureDetector mGestureDetector;

    public MyEditText(Context context) {
        super(context);
        this.context = context;
        setLongClickable(true);
    }

    /**
     * Each call replaces both the detector and the touch listener.
     */
    public void setMyGestureListener(GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
        this.simpleOnGestureListener = simpleOnGestureListener;
        setGestureDetector();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        this.context = context;
    }

    private void setGestureDetector() {
        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes the event, so EditText's own cursor and selection
                // handling does not see it.
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }
}

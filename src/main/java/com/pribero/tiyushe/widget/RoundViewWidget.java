/*
 * Gives views a rounded background built from one GradientDrawable. RoundViewDelegate reads fill
 * colour, corner radius, stroke width and stroke colour from the RoundTextView attributes, sets
 * them on that drawable and installs it as the view's background. RoundTextView creates a delegate
 * in its constructor and exposes it for changes at runtime.
 */
package com.pribero.tiyushe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pribero.tiyushe.R;

/**
 * Views drawn on a rounded background (fill colour, corner radius, border) set in the layout
 * (attrs rv_backgroundColor, rv_cornerRadius, rv_strokeWidth, rv_strokeColor) or through
 * getDelegate().
 */
public class RoundViewWidget {

    /**
     * Keeps a view's rounded background and redraws it when a value changes.
     */
    public static class RoundViewDelegate {
        private View view;
        private int backgroundColor;
        private int cornerRadius;
        private int strokeWidth;
        private int strokeColor;
        /**
         * One drawable per delegate, changed in place and set again on each update.
         */
        private final GradientDrawable background = new GradientDrawable();

        public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
            this.view = view;
            // Attributes come from the RoundTextView styleable even for other views; each missing
            // one reads as 0.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
            backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
            strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
            ta.recycle();
            setBgSelector();
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            setBgSelector();
        }

        private void setBgSelector() {
            background.setColor(backgroundColor);
            background.setCornerRadius(cornerRadius);
            background.setStroke(strokeWidth, strokeColor);
            // Replaces any background the view had, including one set in the layout.
            view.setBackground(background);
        }
    }

    /**
     * A TextView on a rounded background.
     */
    public static class RoundTextView extends TextView {
        private RoundViewDelegate delegate;

        public RoundTextView(Context context) {
            this(context, null);
        }

        public RoundTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            delegate = new RoundViewDelegate(this, context, attrs);
        }

        /**
         * Runtime changes go through here, e.g. getDelegate().setBackgroundColor(...), which
         * redraws at once.
         */
        public RoundViewDelegate getDelegate() {
            return delegate;
        }
    }
}

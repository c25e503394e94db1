/*
 * Frame layout where each added heart appears at the bottom centre, floats up and fades out, then
 * is removed.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Where praise hearts float up and fade out, each in its colour.
 */
public class VoteSurface extends FrameLayout {
    /**
     * Time in milliseconds a heart takes to rise and fade.
     */
    private static final long FLOAT_TIME = 2000;

    public VoteSurface(Context context) {
        super(context);
    }

    public void addHeart(int color) {
        final TextView heart = new TextView(getContext());
        heart.setText("❤");
        heart.setTextSize(24);
        heart.setTextColor(color);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The rise distance is the surface's height when the heart is added; before layout that
        // height is 0, so the heart only fades.
        heart.animate().translationY(-getHeight()).alpha(0f).setDuration(FLOAT_TIME).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the finished heart keeps views from piling up as hearts are added.
                removeView(heart);
            }
        }).start();
    }
}

package com.bralefen.sdk.liveinteract.fly;

import android.animation.ValueAnimator;

/**
 * Moves the banner to the animated x, kept the margin off its line's left.
 */
class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final FlyItemView view;
    private final int margin;

    FlyUpdateListener(FlyItemView view, int margin) {
        this.view = view;
        this.margin = margin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setX((Float) animation.getAnimatedValue() + margin);
    }
}

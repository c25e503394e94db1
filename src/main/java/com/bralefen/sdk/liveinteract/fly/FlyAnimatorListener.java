package com.bralefen.sdk.liveinteract.fly;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Marks the banner flying and tells its listener when it starts and when it is gone.
 */
class FlyAnimatorListener extends AnimatorListenerAdapter {
    private final FlyItemView view;

    FlyAnimatorListener(FlyItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.isAnimating = true;
        if (view.onFlyListener != null) {
            view.onFlyListener.onFlyStart(view);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.isAnimating = false;
        view.setVisibility(View.INVISIBLE);
        if (view.onFlyListener != null) {
            view.onFlyListener.onFlyEnd(view);
        }
    }
}

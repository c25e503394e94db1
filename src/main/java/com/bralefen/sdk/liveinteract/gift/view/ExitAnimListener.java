package com.bralefen.sdk.liveinteract.gift.view;

import android.view.animation.Animation;

/**
 * When the banner has left, it is cleared and takes the next waiting gift.
 */
class ExitAnimListener implements Animation.AnimationListener {
    private final LeftGiftAnimView view;

    ExitAnimListener(LeftGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.reset();
        view.handler.sendEmptyMessage(300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

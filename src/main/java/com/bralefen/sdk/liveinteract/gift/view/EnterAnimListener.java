package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the banner has slid in, the gift pops in beside it and the count and exit timer start.
 */
class EnterAnimListener implements Animation.AnimationListener {
    private final LeftGiftAnimView view;

    EnterAnimListener(LeftGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.giftContainer != null) {
            view.giftContainer.setVisibility(View.VISIBLE);
            view.giftContainer.startAnimation(view.comboAnim);
        }
        view.refreshCountdown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

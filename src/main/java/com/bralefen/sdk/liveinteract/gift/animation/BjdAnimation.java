package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.base.R;

/**
 * The BJD effect rises from the bottom to the top.
 */
public class BjdAnimation extends EffectAnimation {

    public BjdAnimation(float scale, int width, int height) {
        super(EffectGiftView.EffectType.BJD, scale, width, height);
    }

    @Override
    protected int getDrawable() {
        return R.drawable.live_interact_effect_bjd;
    }

    @Override
    protected float[] getPath() {
        return new float[]{0.2f, 1f, 0.2f, 0.1f};
    }
}

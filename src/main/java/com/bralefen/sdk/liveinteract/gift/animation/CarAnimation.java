package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.base.R;

/**
 * The car drives in from the right and out to the left.
 */
public class CarAnimation extends EffectAnimation {

    public CarAnimation(float scale, int width, int height) {
        super(EffectGiftView.EffectType.CAR, scale, width, height);
    }

    @Override
    protected int getDrawable() {
        return R.drawable.live_interact_effect_car;
    }

    @Override
    protected float[] getPath() {
        return new float[]{1f, 0.6f, -0.5f, 0.6f};
    }
}

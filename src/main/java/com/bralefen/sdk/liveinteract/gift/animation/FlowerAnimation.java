/*
 * Flower effect: the picture starts above the top edge, at 0.3 of the width, and falls straight
 * down to 0.4 of the height.
 */
package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.base.R;

/**
 * The flowers fall from the top to the middle.
 */
public class FlowerAnimation extends EffectAnimation {

    public FlowerAnimation(float scale, int width, int height) {
        super(EffectGiftView.EffectType.FLOWER, scale, width, height);
    }

    @Override
    protected int getDrawable() {
        return R.drawable.live_interact_effect_flower;
    }

    @Override
    protected float[] getPath() {
        return new float[]{0.3f, -0.3f, 0.3f, 0.4f};
    }
}

package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.base.R;

/**
 * The bear car drives in from the left and out to the right.
 */
public class XiongcheAnimation extends EffectAnimation {

    public XiongcheAnimation(float scale, int width, int height) {
        super(EffectGiftView.EffectType.XIONGCHE, scale, width, height);
    }

    @Override
    protected int getDrawable() {
        return R.drawable.live_interact_effect_xiongche;
    }

    @Override
    protected float[] getPath() {
        return new float[]{-0.5f, 0.6f, 1f, 0.6f};
    }
}

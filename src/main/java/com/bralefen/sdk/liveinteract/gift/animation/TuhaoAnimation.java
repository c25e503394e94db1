package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.base.R;

/**
 * The big spender's effect rises from the bottom to the middle.
 */
public class TuhaoAnimation extends EffectAnimation {

    public TuhaoAnimation(float scale, int width, int height) {
        super(EffectGiftView.EffectType.TUHAO, scale, width, height);
    }

    @Override
    protected int getDrawable() {
        return R.drawable.live_interact_effect_tuhao;
    }

    @Override
    protected float[] getPath() {
        return new float[]{0.3f, 1f, 0.3f, 0.3f};
    }
}

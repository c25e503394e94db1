package com.bralefen.sdk.liveinteract.gift.animation;

import com.bralefen.sdk.base.R;

/**
 * The plane climbs from the bottom left to the top right.
 */
public class PlaneAnimation extends EffectAnimation {

    public PlaneAnimation(float scale, int width, int height) {
        super(EffectGiftView.EffectType.PLANE, scale, width, height);
    }

    @Override
    protected int getDrawable() {
        return R.drawable.live_interact_effect_plane;
    }

    @Override
    protected float[] getPath() {
        return new float[]{-0.3f, 0.7f, 1f, 0.1f};
    }
}

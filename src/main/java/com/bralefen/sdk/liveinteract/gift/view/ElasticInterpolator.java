package com.bralefen.sdk.liveinteract.gift.view;

import android.view.animation.Interpolator;

/**
 * Overshoots and settles like a spring: amplitude, period and how fast the swing dies away.
 */
class ElasticInterpolator implements Interpolator {
    private final float amplitude;
    private final float period;
    private final float damping;

    ElasticInterpolator(float amplitude, float period, float damping) {
        this.amplitude = amplitude;
        this.period = period;
        this.damping = damping;
    }

    @Override
    public float getInterpolation(float t) {
        if (t == 0 || t == 1) {
            return t;
        }
        return (float) (1 + amplitude * Math.pow(2, -10 * t / damping) * Math.sin((t - period / 4) * (2 * Math.PI) / period));
    }
}

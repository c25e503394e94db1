/*
 * Used as an animator's TypeEvaluator for float arrays; each call returns a new array, with each
 * element interpolated linearly on its own.
 */
package com.bralefen.sdk.liveinteract.gift.animation.evaluator;

import android.animation.TypeEvaluator;

/**
 * Interpolates each element of equally long float arrays.
 */
public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    @Override
    public float[] evaluate(float fraction, float[] start, float[] end) {
        // The length follows start; a shorter end throws ArrayIndexOutOfBoundsException.
        float[] result = new float[start.length];
        for (int i = 0; i < start.length; i++) {
            // Example: fraction 0.25, start {0, 8}, end {4, 0} gives {1, 6}.
            result[i] = start[i] + fraction * (end[i] - start[i]);
        }
        return result;
    }
}

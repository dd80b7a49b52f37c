package com.bratetix.commonapp.module.search.activity;

import android.view.animation.Interpolator;

/**
 * Takes the pin up to the target and lets it fall back, as a jump.
 */
class MarkerInterpolator implements Interpolator {
    final AmapGetLocationActivity activity;

    MarkerInterpolator(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        // The value rises from 0 to 0.5 over the first half (0.25 gives 0.375), then falls back to
        // 0 at input 1 along a quarter circle (0.75 gives about 0.07).
        if (input <= 0.5f) {
            return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
        }
        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
    }
}

/*
 * Shows a pulsing sound wave. startWave makes the image visible and fades it between full and
 * one-fifth opacity without end, and stopWave clears that animation and hides the image.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The fading sound wave around a speaking seat.
 */
public class ShengBoImageView extends ImageView {

    public ShengBoImageView(Context context) {
        super(context);
    }

    public ShengBoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWave() {
        // Alpha runs from 1 to 0.2 in 600 ms, and REVERSE with INFINITE repeats brings it back up,
        // so one full pulse takes 1.2 s.
        AlphaAnimation wave = new AlphaAnimation(1f, 0.2f);
        wave.setDuration(600);
        wave.setRepeatMode(Animation.REVERSE);
        wave.setRepeatCount(Animation.INFINITE);
        setVisibility(VISIBLE);
        startAnimation(wave);
    }

    public void stopWave() {
        // INVISIBLE rather than GONE keeps the wave's space in the layout, so the seat around it
        // does not shift.
        clearAnimation();
        setVisibility(INVISIBLE);
    }
}

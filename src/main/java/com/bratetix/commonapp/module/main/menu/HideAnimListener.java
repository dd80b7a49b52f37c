package com.bratetix.commonapp.module.main.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the menu page once its panel has slid out.
 */
class HideAnimListener extends AnimatorListenerAdapter {
    final BottomMorePlusActivity activity;

    HideAnimListener(BottomMorePlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Finishing only at the end of the animation lets the slide-out play fully.
        activity.finish();
    }
}

package com.bratetix.commonapp.widget.activity.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the screen once the notice has slid out.
 */
class SlideOutListener extends AnimatorListenerAdapter {
    final NotifyActivity activity;

    SlideOutListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This waits for the slide-out to end before the screen goes, so the animation plays in
        // full.
        activity.finishNow();
    }
}

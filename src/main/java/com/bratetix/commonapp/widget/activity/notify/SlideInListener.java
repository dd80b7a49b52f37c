package com.bratetix.commonapp.widget.activity.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the notice as shown once it has slid in, so it can slide out again.
 */
class SlideInListener extends AnimatorListenerAdapter {
    final NotifyActivity activity;

    SlideInListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This is set only when the slide-in ends, so the notice counts as hidden while it is
        // still sliding in.
        activity.isHidden = false;
    }
}

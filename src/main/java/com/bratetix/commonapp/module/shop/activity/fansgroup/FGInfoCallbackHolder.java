/*
 * An animator listener that finishes the activity as soon as the animation it is attached to ends,
 * so the page stays open until the slide finishes.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the page once the sheet has slid away.
 */
class FGInfoCallbackHolder extends AnimatorListenerAdapter {
    final JoinFGHalfActivity activity;

    FGInfoCallbackHolder(JoinFGHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}

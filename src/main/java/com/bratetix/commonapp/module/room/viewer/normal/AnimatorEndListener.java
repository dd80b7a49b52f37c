/*
 * Finishes a cover animation on the full-screen viewer. When the animation ends or is cancelled,
 * the outcome depends on blurShown. If it is set, the cover gets the blur through applyBlurCover.
 * If it is not, the cover's bitmap is cleared and the view is set to GONE. Start and repeat events
 * are ignored.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.animation.Animator;
import android.view.View;

class AnimatorEndListener implements Animator.AnimatorListener {

    final FullScreenPullActivity activity;

    AnimatorEndListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.blurShown) {
            activity.applyBlurCover();
            return;
        }
        activity.coverView.setImageBitmap(null);
        activity.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (activity.blurShown) {
            activity.applyBlurCover();
            return;
        }
        activity.coverView.setImageBitmap(null);
        activity.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

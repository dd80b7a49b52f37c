package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the panel has slid down, it is hidden for good.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final MixUserListView view;

    HideAnimatorListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this after a cancel, so a cancelled slide still dismisses the panel.
        view.dismissView();
    }
}

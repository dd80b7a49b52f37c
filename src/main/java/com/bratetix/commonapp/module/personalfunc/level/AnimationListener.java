package com.bratetix.commonapp.module.personalfunc.level;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the level card has slid in, the user's data, progress and rank badges are shown and the
 * large level image is loaded.
 */
class AnimationListener extends AnimatorListenerAdapter {
    final MyLevelActivity activity;

    AnimationListener(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation can end after the activity began finishing; binding views and decoding the
        // large image would then be wasted.
        if (activity.isFinishing()) {
            return;
        }
        activity.bindUserInfo();
        activity.updateLevelProgress();
        activity.bindRankViews();
        activity.loadLevelBitmap();
    }
}

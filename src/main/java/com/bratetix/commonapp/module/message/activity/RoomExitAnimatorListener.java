/*
 * Finishes RoomMessageActivity in onAnimationEnd, so the page closes after the exit animation has
 * ended rather than when it starts; Android also calls onAnimationEnd after a cancel.
 */
package com.bratetix.commonapp.module.message.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 面板滑下去以后关闭页面
 */
class RoomExitAnimatorListener extends AnimatorListenerAdapter {
    final RoomMessageActivity activity;

    RoomExitAnimatorListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}

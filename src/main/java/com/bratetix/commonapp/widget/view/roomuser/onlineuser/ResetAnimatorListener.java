package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The list has slid back out of sight: it is hidden and emptied.
 */
class ResetAnimatorListener extends AnimatorListenerAdapter {
    final AudioRoomUserListRL owner;

    ResetAnimatorListener(AudioRoomUserListRL owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this after a cancel, so a cancelled slide-out still hides and empties
        // the list.
        owner.hide();
    }
}

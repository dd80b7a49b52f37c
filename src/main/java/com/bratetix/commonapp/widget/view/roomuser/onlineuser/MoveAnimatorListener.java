package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The list has slid in: it is shown, and loaded if it was not yet.
 */
class MoveAnimatorListener extends AnimatorListenerAdapter {
    final AudioRoomUserListRL owner;

    MoveAnimatorListener(AudioRoomUserListRL owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this after a cancel, so a cancelled slide-in still shows the list.
        owner.show();
    }
}

package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Version 2 messages start scrolling their text once they have flown in.
 */
class FlyMsgAnimatorListener extends AnimatorListenerAdapter {
    final NormalFlyMsgView view;
    final FlyMsgItemView itemView;

    FlyMsgAnimatorListener(NormalFlyMsgView view, FlyMsgItemView itemView) {
        this.view = view;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Starts the marquee only once the fly-in has ended, so the text never scrolls while the
        // message is still moving.
        itemView.startScroll();
    }
}

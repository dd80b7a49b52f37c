/*
 * When its fly animation ends, a loudspeaker item detaches itself from whatever ViewGroup holds
 * it, so finished items do not pile up in the lane.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a loudspeaker message out of its lane once it has flown across.
 */
class LaBaFlyItemAnimListener extends AnimatorListenerAdapter {
    final LaBaFlyView view;
    final View itemView;

    LaBaFlyItemAnimListener(LaBaFlyView view, View itemView) {
        this.view = view;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The instanceof check also covers a null parent, so an item that is already detached is
        // skipped instead of throwing.
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
    }
}

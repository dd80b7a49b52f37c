package com.bratetix.commonapp.widget.view.redpack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bratetix.live.entity.HBFInfo;

/**
 * After the shake the card goes away and the listener is asked to grab the red pack (by its
 * uuid).
 */
class ShakeAnimListener extends AnimatorListenerAdapter {
    final RedPackFramLayout layout;
    final HBFInfo hbfInfo;
    final View card;

    ShakeAnimListener(RedPackFramLayout layout, HBFInfo hbfInfo, View card) {
        this.layout = layout;
        this.hbfInfo = hbfInfo;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The card goes before the listener is asked; with no listener the pack is just taken
        // away.
        layout.removeView(card);
        layout.spreadChildren();
        if (layout.listener != null) {
            layout.listener.onResult(hbfInfo.getUuid());
        }
    }
}

/*
 * Hands both the end and the cancellation of the panel's slide-out animation to
 * RoomProductListView.hideAndNotify, so the panel is hidden however the animation stops; start and
 * repeat are ignored.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.animation.Animator;

class ProductListAnimatorListener implements Animator.AnimatorListener {
    final RoomProductListView owner;

    ProductListAnimatorListener(RoomProductListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.hideAndNotify();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.hideAndNotify();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

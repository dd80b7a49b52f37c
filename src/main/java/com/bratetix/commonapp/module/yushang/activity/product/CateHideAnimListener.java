package com.bratetix.commonapp.module.yushang.activity.product;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the category panel has slid away it is hidden and can be shown or hidden again.
 */
class CateHideAnimListener extends AnimatorListenerAdapter {
    final FaBuActivity activity;

    CateHideAnimListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.cateChooseLayout.setVisibility(View.GONE);
        // The panel is gone before the flag clears, so the next toggle starts from a hidden panel.
        activity.animating = false;
    }
}

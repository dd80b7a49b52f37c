package com.bratetix.commonapp.module.personal;

import android.widget.ScrollView;

import lib.pulllayout.extra.PullableScrollView;

/**
 * The top bar fades in as the page scrolls, fully shown once the page moved by the bar's offset.
 */
class ScrollListener implements PullableScrollView.OnScrollListener {
    final PersonalActivity activity;

    ScrollListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        float offset = activity.getTopOffset();
        // A zero offset would make y / offset infinite or NaN, so the alpha is left as it is.
        if (offset <= 0) {
            return;
        }
        // y over offset, clamped to 0..1: with offset 200, y 50 gives 0.25 and y 300 gives 1.
        activity.topAlphaView.setAlpha(Math.min(1f, Math.max(0f, y / offset)));
    }
}

/*
 * Zooms the activity's background image, and the top cover when it exists, as the layout is
 * pulled. A refresh reloads all of the activity's data.
 */
package com.bratetix.commonapp.module.user.activity;

import lib.pulllayout.PullLayout;

class PullScaleListener extends PullLayout.PullListener {

    final UserInfoActivity activity;

    PullScaleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPull(float v) {
        super.onPull(v);
        int tempHeight = activity.bgImage.getHeight();
        // offsetValue is a base height kept on the activity. It takes the image height on first
        // use and is clamped so it never exceeds the current height.
        if (activity.offsetValue == 0) {
            activity.offsetValue = tempHeight;
        }
        if (activity.offsetValue > tempHeight) {
            activity.offsetValue = tempHeight;
        }
        activity.bgImage.setPivotY(0.0f);
        activity.bgImage.setPivotX(0.5f * activity.offsetValue);
        // Scale is (pull + base) / base, so a 100-pixel pull on a 400-pixel base gives 1.25. A
        // pivot Y of 0 keeps the top edge fixed.
        activity.bgImage.setScaleY((v + activity.offsetValue) / activity.offsetValue);
        activity.bgImage.setScaleX((v + activity.offsetValue) / activity.offsetValue);
        if (activity.topHalfCover != null) {
            activity.topHalfCover.setPivotY(0.0f);
            activity.topHalfCover.setPivotX(0.5f * activity.offsetValue);
            activity.topHalfCover.setScaleY((v + activity.offsetValue) / activity.offsetValue);
            activity.topHalfCover.setScaleX((v + activity.offsetValue) / activity.offsetValue);
        }
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        activity.loadAllData();
    }
}

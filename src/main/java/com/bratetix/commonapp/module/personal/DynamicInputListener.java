package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.module.dynamic.userlist.DynamicInputCallback;

/**
 * The bottom bar slides away while a list scrolls and comes back when it stops.
 */
class DynamicInputListener extends DynamicInputCallback {
    final MainUserInfoActivity activity;

    DynamicInputListener(MainUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelShow() {
        // When the input panel shows, the bottom bar animates out, with false passed as the flag.
        activity.animateBottomBarOut(false);
    }

    @Override
    public void onPanelHide() {
        // When the panel hides, hideBottomBar runs rather than a reverse of the slide-out.
        activity.hideBottomBar();
    }
}

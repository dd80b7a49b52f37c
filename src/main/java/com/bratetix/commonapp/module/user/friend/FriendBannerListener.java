/*
 * Keeps the friend list's top tab row in step with the pager; scrolling and scroll-state changes
 * are ignored.
 */
package com.bratetix.commonapp.module.user.friend;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping to a page marks its tab.
 */
class FriendBannerListener implements ViewPager.OnPageChangeListener {
    final FriendListActivity activity;

    FriendBannerListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // While the activity's topView is still null, a selection is dropped, not remembered.
        if (activity.topView != null) {
            activity.topView.setSelectedPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Empty-state adapter for FriendListBannerActivity; its reset asks the activity to reloadList,
 * which resumes loading at an offset computed from the current items.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FriendBannerAdapter extends EmptyStateAdapter {
    final FriendListBannerActivity activity;

    FriendBannerAdapter(FriendListBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.reloadList();
    }
}

/*
 * Empty-state adapter for FriendListSingleActivity; its reset calls the activity's reloadList,
 * which resumes loading at an offset computed from the current items.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FriendSingleAdapter extends EmptyStateAdapter {
    final FriendListSingleActivity activity;

    FriendSingleAdapter(FriendListSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.reloadList();
    }
}

/*
 * Forwards reset on the friend list's empty-state adapter to
 * RoomMessageActivity.refreshFriendList, which reloads friends from an offset recomputed from the
 * list already held.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FriendRefreshCallback extends EmptyStateAdapter {
    final RoomMessageActivity activity;

    FriendRefreshCallback(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.refreshFriendList();
    }
}

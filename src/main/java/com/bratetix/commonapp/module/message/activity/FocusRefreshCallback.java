/*
 * Routes a reset on the follow list's empty-state adapter to RoomMessageActivity.refreshFocusList,
 * so the follow list loads again from its current offset.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class FocusRefreshCallback extends EmptyStateAdapter {
    final RoomMessageActivity activity;

    FocusRefreshCallback(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.refreshFocusList();
    }
}

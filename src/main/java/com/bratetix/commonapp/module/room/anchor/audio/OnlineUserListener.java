package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.anchor.audio.OnlineUserCallback;

/**
 * Handles online user list actions.
 */
class OnlineUserListener extends OnlineUserCallback {
    final AudioPushActivity activity;

    OnlineUserListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onOnlineUserClick(String userid) {
        super.onOnlineUserClick(userid);
        // Re-runs the open handler afterwards to refresh layout and icons.
        activity.kickUser(userid, null,false);
        onOnlineListOpen();
    }

    @Override
    public void onOnlineListOpen() {
        super.onOnlineListOpen();
        // An expanded list resets its horizontal offset. Otherwise the list is collapsed.
        if (activity.userListLayout.isExpanded()) {
            activity.resetHorizontalOffset();
        } else {
            activity.collapseUserList();
        }
        activity.showBottomIcons(1);
    }

    @Override
    public void onOnlineListClose() {
        super.onOnlineListClose();
        activity.showBottomIcons(0);
    }

    @Override
    public void onOnlineScroll(float f) {
        activity.resetLeftOffset(f);
    }
}

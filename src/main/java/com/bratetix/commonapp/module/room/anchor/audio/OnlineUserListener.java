/*
 * Drives the online user list: taps open a user card, the list slides in or out, and room index is
 * set to 1 while it is open and 0 when closed.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.anchor.audio.OnlineUserCallback;

class OnlineUserListener extends OnlineUserCallback {
    final AudioPushActivity activity;

    OnlineUserListener(AudioPushActivity audioPushActivity) {
        super(audioPushActivity);
        this.activity = audioPushActivity;
    }

    @Override
    public void onOnlineUserClick(String userid) {
        super.onOnlineUserClick(userid);
        // After opening the card, this runs onOnlineListOpen, which also switches the list's slide
        // state.
        activity.showUserCard(userid, null,false);
        onOnlineListOpen();
    }

    @Override
    public void onOnlineListOpen() {
        super.onOnlineListOpen();
        // An expanded list slides in and a collapsed one slides out; either way room index becomes
        // 1.
        if (activity.userListLayout.isExpanded()) {
            activity.slideUserListIn();
        } else {
            activity.slideUserListOut();
        }
        activity.setRoomIndex(1);
    }

    @Override
    public void onOnlineListClose() {
        super.onOnlineListClose();
        activity.setRoomIndex(0);
    }

    @Override
    public void onOnlineScroll(float f) {
        activity.moveUserList(f);
    }
}

package com.bratetix.commonapp.module.room.anchor.audio;

/**
 * The owner's online user list: taps open the card, the panel sliding in or out moves the room
 * index between the list (1) and the room (0).
 */
class OnlineUserListener extends OnlineUserCallback {

    OnlineUserListener(AudioPushActivity audioPushActivity) {
        super(audioPushActivity);
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCard(userid, null, false);
        // Re-runs the open handler to refresh the list's position.
        onPanelOpen();
    }

    @Override
    public void onPanelOpen() {
        // An expanded list resets its horizontal offset. Otherwise the list is collapsed.
        if (activity.userListLayout != null && activity.userListLayout.isExpanded()) {
            activity.slideUserListIn();
        } else {
            activity.slideUserListOut();
        }
        activity.setRoomIndex(1);
    }

    @Override
    public void onPanelClose() {
        activity.setRoomIndex(0);
    }

    @Override
    public void onScroll(float offsetX) {
        activity.moveUserList(offsetX);
    }
}

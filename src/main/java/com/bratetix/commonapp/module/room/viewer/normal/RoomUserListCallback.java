package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

/**
 * A user in the top user row opens his card.
 */
class RoomUserListCallback extends RoomUserListRL.RoomUserListener {
    final FullScreenPullActivity activity;

    RoomUserListCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String userid) {
        super.onItemClick(userid);
        // A top-row user opens the member card, with null as the second argument.
        activity.showMemberCard(userid, null);
    }
}

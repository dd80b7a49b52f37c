package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

/**
 * A user in the top user row opens his card.
 */
class RoomUserListListener extends RoomUserListRL.RoomUserListener {
    final FullScreenPushActivity activity;

    RoomUserListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String userid) {
        super.onItemClick(userid);
        // Opens the same card as a name tapped in the message list.
        activity.bindAnchorCard(userid, null);
    }
}

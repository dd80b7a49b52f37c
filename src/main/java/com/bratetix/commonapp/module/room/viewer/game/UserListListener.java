package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

/**
 * A user in the top user row opens his card.
 */
class UserListListener extends RoomUserListRL.RoomUserListener {
    final GameRoomActivity activity;

    UserListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String userid) {
        super.onItemClick(userid);
        // A top-row user opens the card, with null as the second argument.
        activity.showUserCard(userid, null);
    }
}

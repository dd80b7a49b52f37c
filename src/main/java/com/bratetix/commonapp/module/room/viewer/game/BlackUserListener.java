/*
 * Opens the user card for a tapped blacklist entry after the base handling, passing null as the
 * second argument of showUserCard.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

/**
 * A user in the blacklist opens his card.
 */
class BlackUserListener extends BlackUserRL.Listener {
    final GameRoomActivity activity;

    BlackUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserCard(userid, null);
    }
}

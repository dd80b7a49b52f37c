package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * A name in the message list opens the user's card.
 */
class MsgListener extends RoomMsgRL.MsgClickListener {
    /**
     * The card opens on this activity for as long as the listener is attached.
     */
    final GameRoomActivity activity;

    MsgListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // Runs after the base handler; the second argument is always null from this list.
        activity.showUserCard(userid, null);
    }
}

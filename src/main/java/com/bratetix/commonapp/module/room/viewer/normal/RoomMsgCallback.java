package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * A name in the message list opens the user's card.
 */
class RoomMsgCallback extends RoomMsgRL.MsgClickListener {
    final FullScreenPullActivity activity;

    RoomMsgCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // A name in the list opens the member card, with null as the second argument.
        activity.showMemberCard(userid, null);
    }
}

package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

/**
 * A name in the message list opens the user's card.
 */
class RoomMsgListener extends RoomMsgRL.MsgClickListener {
    final FullScreenPushActivity activity;

    RoomMsgListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // Opens the same user card as the user row and the mic wait list.
        activity.bindAnchorCard(userid, null);
    }
}

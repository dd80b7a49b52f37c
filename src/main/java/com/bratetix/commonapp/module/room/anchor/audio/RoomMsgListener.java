/*
 * Opens a user's card when a name in the room message list is tapped.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class RoomMsgListener extends RoomMsgRL.MsgClickListener {
    final AudioPushActivity activity;

    RoomMsgListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserCard(userid, null,false);
    }
}

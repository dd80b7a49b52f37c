/*
 * Enters the room named by a tapped fly message, after the base handling.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import lib.util.StringUtil;

/**
 * Tapping a fly message of another room goes to that room.
 */
class FlyMsgListener extends NormalFlyMsgView.FlyMsgListener {
    final GameRoomActivity activity;

    FlyMsgListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkip(FlyMsgItem item) {
        super.onSkip(item);
        // Does nothing when the target is empty, null or this room; e.g. in room "1001", a target
        // "1001" is ignored and a target "1002" calls enterRoom.
        if (!StringUtil.isEmptyOrNull(item.skiproomnumber) && !item.skiproomnumber.equals(activity.roomNumber)) {
            activity.enterRoom(item.skiproomnumber);
        }
    }
}

package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL.MsgClickListener;

public class MsgListener extends MsgClickListener {

    public MsgListener(GameRoomActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL.MsgClickListener;

public class RoomMsgListener extends MsgClickListener {

    public RoomMsgListener(FullScreenPushActivity p0) {
    }
}

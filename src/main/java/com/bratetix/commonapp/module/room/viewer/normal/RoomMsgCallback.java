package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL.MsgClickListener;

public class RoomMsgCallback extends MsgClickListener {

    public RoomMsgCallback(FullScreenPullActivity p0) {
    }
}

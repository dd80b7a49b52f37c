package com.bratetix.commonapp.module.room.anchor.normal;

public class RoomGameListDialogSelectListener extends GameItemSelectListener {

    public RoomGameListDialogSelectListener(FullScreenPushActivity p0) {
    }
}

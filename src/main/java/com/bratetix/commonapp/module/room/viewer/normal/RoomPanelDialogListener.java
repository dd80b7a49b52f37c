package com.bratetix.commonapp.module.room.viewer.normal;

public class RoomPanelDialogListener {

    public RoomPanelDialogListener(FullScreenPullActivity p0) {
    }
}

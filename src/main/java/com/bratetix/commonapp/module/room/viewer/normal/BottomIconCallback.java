package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView.RoomBottomIconListener;

public class BottomIconCallback extends RoomBottomIconListener {

    public BottomIconCallback(FullScreenPullActivity p0) {
    }
}

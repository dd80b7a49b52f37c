package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomedit.RoomEditView.SendListener;

public class RoomEditCallback extends SendListener {

    public RoomEditCallback(FullScreenPullActivity p0) {
    }
}

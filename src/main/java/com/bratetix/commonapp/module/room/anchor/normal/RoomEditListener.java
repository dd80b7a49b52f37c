package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomedit.RoomEditView.SendListener;

public class RoomEditListener extends SendListener {

    public RoomEditListener(FullScreenPushActivity p0) {
    }
}

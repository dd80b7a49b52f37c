package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomedit.RoomEditView.SendListener;

public class RoomEditListener extends SendListener {

    public RoomEditListener(GameRoomActivity p0) {
    }
}

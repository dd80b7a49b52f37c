package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.anchor.normal.IconListener;

public class GuiZuIconListener extends IconListener {

    public GuiZuIconListener(GameRoomActivity p0) {
    }
}

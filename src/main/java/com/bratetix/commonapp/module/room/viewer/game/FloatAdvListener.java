package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL.AdvListener;

public class FloatAdvListener extends AdvListener {

    public FloatAdvListener(GameRoomActivity p0) {
    }
}

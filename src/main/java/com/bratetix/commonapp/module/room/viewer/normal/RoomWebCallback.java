package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL.GameListener;

public class RoomWebCallback extends GameListener {

    public RoomWebCallback(FullScreenPullActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView.PathSendListener;

public class PathTouchListener extends PathSendListener {

    public PathTouchListener(GameRoomActivity p0) {
    }
}

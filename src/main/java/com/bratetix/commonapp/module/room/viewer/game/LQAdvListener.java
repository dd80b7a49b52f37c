package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

public class LQAdvListener extends RoomLQAdvListView.Listener {

    public LQAdvListener(GameRoomActivity p0) {
    }
}

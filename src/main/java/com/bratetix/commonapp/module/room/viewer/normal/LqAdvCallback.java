package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

public class LqAdvCallback extends RoomLQAdvListView.Listener {

    public LqAdvCallback(FullScreenPullActivity p0) {
    }
}

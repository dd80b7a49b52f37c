package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

public class LQAdvListListener extends RoomLQAdvListView.Listener {

    public LQAdvListListener(FullScreenPushActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

public class BlackUserCallback extends BlackUserRL.Listener {

    public BlackUserCallback(FullScreenPullActivity p0) {
    }
}

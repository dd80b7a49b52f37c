package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

public class BlackUserListener extends BlackUserRL.Listener {

    public BlackUserListener(FullScreenPushActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

public class MicWaitUserListener extends MicWaitUserRL.Listener {

    public MicWaitUserListener(FullScreenPushActivity p0) {
    }
}

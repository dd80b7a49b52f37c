package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

public class MicWaitCallback extends MicWaitUserRL.Listener {

    public MicWaitCallback(FullScreenPullActivity p0) {
    }
}

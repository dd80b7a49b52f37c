package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

public class MicWaitUserListener extends MicWaitUserRL.Listener {

    public MicWaitUserListener(AudioPushActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

public class BlackUserListener extends BlackUserRL.Listener {

    public BlackUserListener(AudioPushActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView.OrderListener;

public class OrderUserListener extends OrderListener {

    public OrderUserListener(AudioPushActivity p0) {
    }
}

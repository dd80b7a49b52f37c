package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL.GiftSendListener;

public class RoomGiftListener extends GiftSendListener {

    public RoomGiftListener(AudioPushActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL.GiftSendListener;

public class GiftCallback extends GiftSendListener {

    public GiftCallback(FullScreenPullActivity p0) {
    }
}

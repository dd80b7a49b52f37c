package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog.ShareMenuListener;

public class RedPackShareListener extends ShareMenuListener {

    public RedPackShareListener(AudioPushActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog.ShareMenuListener;

public class RedPackDialogListener extends ShareMenuListener {

    public RedPackDialogListener(GameRoomActivity p0) {
    }
}

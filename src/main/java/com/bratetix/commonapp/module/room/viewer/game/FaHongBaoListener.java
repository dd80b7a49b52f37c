package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

public class FaHongBaoListener extends FaHongBaoRL.ConfirmListener {

    public FaHongBaoListener(GameRoomActivity p0) {
    }
}

package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

public class FaHongBaoListener extends FaHongBaoRL.ConfirmListener {

    public FaHongBaoListener(FullScreenPushActivity p0) {
    }
}

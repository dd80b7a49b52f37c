package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

public class FaHongBaoCallback extends FaHongBaoRL.ConfirmListener {

    public FaHongBaoCallback(FullScreenPullActivity p0) {
    }
}

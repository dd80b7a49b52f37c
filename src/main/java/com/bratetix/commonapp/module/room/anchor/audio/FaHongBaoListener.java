package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

public class FaHongBaoListener extends FaHongBaoRL.ConfirmListener {

    public FaHongBaoListener(AudioPushActivity p0) {
    }
}

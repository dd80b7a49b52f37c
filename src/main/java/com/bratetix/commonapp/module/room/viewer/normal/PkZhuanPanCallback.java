package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL.ResultListener;

public class PkZhuanPanCallback extends ResultListener {

    public PkZhuanPanCallback(FullScreenPullActivity p0) {
    }
}

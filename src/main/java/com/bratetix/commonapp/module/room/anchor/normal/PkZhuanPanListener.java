package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL.ResultListener;

public class PkZhuanPanListener extends ResultListener {

    public PkZhuanPanListener(FullScreenPushActivity p0) {
    }
}

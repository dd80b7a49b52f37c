package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.bratetix.tbs.listener.WebViewListener;

public class PKZhuanPanWebListener extends WebViewListener {

    public PKZhuanPanWebListener(PKZhuanPanWebRL p0) {
    }
}

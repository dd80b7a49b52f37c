package com.bratetix.commonapp.module.room.extra.webgame;

import com.bratetix.tbs.listener.WebViewListener;

public class GameWebListener extends WebViewListener {

    public GameWebListener(ChouJiangGameWebRL p0) {
    }
}

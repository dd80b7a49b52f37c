package com.bratetix.commonapp.module.room.extra.wan;

import lib.okhttp.simple.HttpCallback;

public class WanDeleteCallback extends HttpCallback {

    public WanDeleteCallback(WanListManager p0) {
    }
}

package com.bratetix.commonapp.module.room.extra.wan;

import lib.okhttp.simple.HttpCallback;

public class WanListCallback extends HttpCallback {

    public WanListCallback(WanListManager p0) {
    }
}

package com.bratetix.commonapp.module.room.extra.wan;

import lib.okhttp.simple.HttpCallback;

public class WanEditCallback extends HttpCallback {

    public WanEditCallback(WanListManager p0) {
    }
}

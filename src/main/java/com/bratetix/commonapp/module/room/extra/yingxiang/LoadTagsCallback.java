package com.bratetix.commonapp.module.room.extra.yingxiang;

import lib.okhttp.simple.HttpCallback;

public class LoadTagsCallback extends HttpCallback {

    public LoadTagsCallback(AddZhuBoTagActivity p0) {
    }
}

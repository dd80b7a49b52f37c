package com.bratetix.commonapp.module.room.extra.yingxiang;

import lib.okhttp.simple.HttpCallback;

public class SubmitTagsCallback extends HttpCallback {

    public SubmitTagsCallback(AddZhuBoTagActivity p0) {
    }
}

package com.bratetix.commonapp.module.dynamic;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Reply of every list query: the parsed page (null on any failure) goes out through setList, so
 * the screens always end their pull.
 */
class DynamicListCallback extends HttpCallback {
    final DynamicListLoader owner;

    DynamicListCallback(DynamicListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Null marks a failed load; the screen still finishes its pull.
        owner.setList(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        // A null from parseDynamicList goes out the same way as a network failure.
        owner.setList(owner.parseDynamicList(call, result));
    }
}

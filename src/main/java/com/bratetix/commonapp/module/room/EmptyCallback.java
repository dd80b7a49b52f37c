/*
 * Callback whose failure and success handlers both ignore the outcome and do not call the
 * superclass handlers.
 */
package com.bratetix.commonapp.module.room;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class EmptyCallback extends HttpCallback {
    final RoomRequestManager owner;

    EmptyCallback(RoomRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
    }
}

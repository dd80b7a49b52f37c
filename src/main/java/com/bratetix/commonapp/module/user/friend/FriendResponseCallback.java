package com.bratetix.commonapp.module.user.friend;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Every friend list reply is parsed and handed out; a failure hands out a null list so the pages
 * end their pull.
 */
class FriendResponseCallback extends HttpCallback {
    final FriendListManager manager;

    FriendResponseCallback(FriendListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // A null result is still dispatched, so every listener stops its pull instead of waiting
        // for data that never comes.
        manager.dispatchResult(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        manager.dispatchResult(manager.parseResponse(call, result));
    }
}

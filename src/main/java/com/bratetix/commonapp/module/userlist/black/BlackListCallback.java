package com.bratetix.commonapp.module.userlist.black;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Reply of either list request; a failure publishes an empty page so the pull ends.
 */
class BlackListCallback extends HttpCallback {
    final BlackListManager manager;

    BlackListCallback(BlackListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Null stands for the failed load; publishing it still ends the pull.
        manager.publishList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        // Parsing is given the call message, so one callback serves both list requests.
        manager.publishList(manager.parseBlackList(callMessage, str));
    }
}

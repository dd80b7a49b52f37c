package com.bratetix.commonapp.livelist;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Parses the nearby live list reply and posts it like every flat list; a failure posts null.
 */
class NearLiveCallback extends HttpCallback {
    final LiveListLoader loader;

    NearLiveCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // Null, not an empty list, tells every status the load failed.
        loader.dispatchLiveList(null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Uses the same flat parser as FollowCallback.
        loader.dispatchLiveList(loader.parseLiveList(message, result));
    }
}

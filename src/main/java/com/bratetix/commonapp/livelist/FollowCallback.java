package com.bratetix.commonapp.livelist;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Parses a flat live list reply and posts it to every status of the loader; a failure posts null.
 */
class FollowCallback extends HttpCallback {
    final LiveListLoader loader;

    FollowCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // Null, not an empty list, tells every status the load failed.
        loader.dispatchLiveList(null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Uses the flat parser, as NearLiveCallback does; only the game show reply uses the
        // grouped one.
        loader.dispatchLiveList(loader.parseLiveList(message, result));
    }
}

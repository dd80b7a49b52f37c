package com.bratetix.commonapp.livelist;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Parses the grouped game show reply (a head row per category) and posts it; a failure posts null.
 */
class GameShowCateCallback extends HttpCallback {
    final LiveListLoader loader;

    GameShowCateCallback(LiveListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // Null, not an empty list, tells every status the load failed.
        loader.dispatchLiveList(null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Uses the grouped parser, unlike the flat lists of FollowCallback and NearLiveCallback.
        loader.dispatchLiveList(loader.parseGameShowList(message, result));
    }
}

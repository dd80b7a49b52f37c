package com.bratetix.commonapp.profile;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Hands a visit-log reply (anchor list) to the loader; a failed request posts a null list.
 */
class AnchorListCallback extends HttpCallback {
    final UserListLoader loader;

    AnchorListCallback(UserListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // Null tells the loader that the request failed, as distinct from an empty list.
        loader.dispatchRecentAnchors(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        // Parsing is left to the loader; its result is passed on unchanged.
        loader.dispatchRecentAnchors(loader.parseAnchorList(callMessage, s));
    }
}

package com.bratetix.commonapp.module.skilluser;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Hands every reply out to the list events; a failure hands out a null list.
 */
class SkillUserLoadCallback extends HttpCallback {
    final SkillUserLoader loader;

    SkillUserLoadCallback(SkillUserLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // A failure dispatches null, so receivers have to handle a null list.
        loader.dispatchList(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        loader.dispatchList(loader.parseResponse(call, result));
    }
}

package com.bratetix.commonapp.module.personal;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The personal centre entries; a failure still posts the list held before, so the page stops
 * waiting.
 */
class PersonalFunctionCallback extends HttpCallback {
    final PersonalFunctionManager manager;

    PersonalFunctionCallback(PersonalFunctionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // A null result marks the failure for handleResponse; both outcomes take the same path, so
        // the page always gets an answer.
        manager.handleResponse(call, null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        manager.handleResponse(call, result);
    }
}

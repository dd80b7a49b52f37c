/*
 * Handles a plain success-or-fail reply for an IdentityVerifier. On "200" it shows the server
 * message and then reports a successful auth through postAuthStatus(true). Other codes show the
 * API message, failures show a network error, and unreadable bodies are shown and reported as
 * parse errors.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ResponseCallback extends HttpCallback {

    private final IdentityVerifier owner;

    ResponseCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                owner.activity.showApiSuccess(result.getApi_msg());
                owner.postAuthStatus(true);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}

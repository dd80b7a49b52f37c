/*
 * Reads the result of an Ali RPB real-person check. Status code "1" shows a pass toast and reports
 * postAuthStatus(true); any other code shows a fail toast without reporting a status.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.rpbauth.RpbResultResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RpbResultCallback extends HttpCallback {

    private final IdentityVerifier owner;

    RpbResultCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            RpbResultResponse result = new Gson().fromJson(json, RpbResultResponse.class);
            // Comparing from the literal means a missing status code counts as a failure instead
            // of throwing.
            if ("1".equals(result.getRpbStatusCode())) {
                owner.activity.showToast("实人认证通过！");
                owner.postAuthStatus(true);
            } else {
                owner.activity.showToast("实人认证不通过！");
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}

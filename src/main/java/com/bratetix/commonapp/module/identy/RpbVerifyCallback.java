/*
 * Starts Ali RPB verification. On a "200" reply it takes the token from the response and passes
 * it, with the verifier's activity, to startAliAuth. Other codes show the API message, network
 * failures show a network error, and unparseable bodies are shown and reported as parse errors.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.rpbauth.RpbVerifyResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RpbVerifyCallback extends HttpCallback {

    private final IdentityVerifier owner;

    RpbVerifyCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            RpbVerifyResponse result = new Gson().fromJson(json, RpbVerifyResponse.class);
            if (result.getApi_code().equals("200")) {
                String token = result.getToken();
                owner.startAliAuth(owner.activity, token);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}

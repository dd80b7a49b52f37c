/*
 * Handles a reply that only needs a success code. On "200" it posts the verifier's existing
 * replySetData object unchanged on the default EventBus so subscribers learn the call succeeded.
 * Other codes show the API message, and failures show a network error after the base handler runs.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class NotifyCallback extends HttpCallback {

    private final IdentityVerifier owner;

    NotifyCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        super.onFailure(callMessage, error);
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        super.onSuccess(callMessage, json);
        // A body Gson cannot map, or a null api code, lands in the catch as a parse error and is
        // reported with the raw JSON.
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.replySetData);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}

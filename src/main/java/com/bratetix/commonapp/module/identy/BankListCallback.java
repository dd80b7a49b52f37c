/*
 * Handles the bank-list HTTP response for an IdentityVerifier. A reply with api code "200" stores
 * its data in the verifier's shared bankListData and posts that same object on the default
 * EventBus. Any other code shows the server's API message.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.BankListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BankListCallback extends HttpCallback {

    private final IdentityVerifier owner;

    BankListCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        super.onFailure(callMessage, error);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        super.onSuccess(callMessage, json);
        // Any exception here is treated as a parse error and reported with the raw body, including
        // a null result or a null api code from unexpected JSON.
        try {
            BankListResponse result = new Gson().fromJson(json, BankListResponse.class);
            if (result.getApi_code().equals("200")) {
                owner.bankListData.list = result.data;
                EventBus.getDefault().post(owner.bankListData);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}

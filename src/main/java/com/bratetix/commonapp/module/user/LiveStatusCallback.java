/*
 * Publishes the user's live status through the owner's shared userStatusData, posting it after a
 * network failure as well as after a response. status holds the parsed response only for API code
 * "200". A failure, any other code and a parse error all leave it null, so subscribers must read
 * null as no status. Nothing is shown to the user.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LiveStatusCallback extends HttpCallback {

    final UserManager owner;

    LiveStatusCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.userStatusData.status = null;
        EventBus.getDefault().post(owner.userStatusData);
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        try {
            Gson gson = new Gson();
            UserLiveStatusResponse response = gson.fromJson(string, UserLiveStatusResponse.class);
            // "200".equals keeps a missing code on the null-status path instead of throwing.
            if ("200".equals(response.getApi_code())) {
                owner.userStatusData.status = response;
            } else {
                owner.userStatusData.status = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportError(call, string);
            owner.userStatusData.status = null;
        }
        EventBus.getDefault().post(owner.userStatusData);
    }

}

/*
 * Publishes the user's on-mic info through the owner's shared userOnMicData, posting it after a
 * network failure as well as after a response. info is the response's data only for API code
 * "200". A failure, other codes and parse errors set it to null, which subscribers must handle. No
 * message is shown to the user.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.UserOnMicResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OnMicCallback extends HttpCallback {

    final UserManager owner;

    OnMicCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        owner.userOnMicData.info = null;
        EventBus.getDefault().post(owner.userOnMicData);
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        try {
            Gson gson = new Gson();
            UserOnMicResponse response = gson.fromJson(string, UserOnMicResponse.class);
            // Comparing from the literal keeps a missing code on the null path.
            if ("200".equals(response.getApi_code())) {
                owner.userOnMicData.info = response.data;
            } else {
                owner.userOnMicData.info = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportError(call, string);
            owner.userOnMicData.info = null;
        }
        EventBus.getDefault().post(owner.userOnMicData);
    }
}

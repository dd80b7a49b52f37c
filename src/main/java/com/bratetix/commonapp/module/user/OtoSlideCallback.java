/*
 * Copies the data of an OtoSlideInfo response into the owner's slideUserStatus and posts it, but
 * only for API code "200". Other codes, network failures and parse errors post nothing. Parse
 * errors are only reported through HttpHelper, and nothing is shown to the user.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.OtoSlideInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OtoSlideCallback extends HttpCallback {

    final UserManager owner;

    OtoSlideCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {

    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            Gson gson = new Gson();
            OtoSlideInfo info = gson.fromJson(string, OtoSlideInfo.class);
            if (info.getApi_code().equals("200")) {
                owner.slideUserStatus.data = info.data;
                EventBus.getDefault().post(owner.slideUserStatus);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }
}

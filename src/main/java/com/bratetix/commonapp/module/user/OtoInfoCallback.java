/*
 * Stores a parsed OtoInfoResponse in the owner's userOtoInfoData and posts that object after every
 * response that reaches onSuccess. Only API code "200" replaces info; other codes and parse errors
 * keep whatever info held before. Network failures post nothing.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class OtoInfoCallback extends HttpCallback {

    final UserManager owner;

    OtoInfoCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            Gson gson = new Gson();
            OtoInfoResponse info = gson.fromJson(string, OtoInfoResponse.class);
            if (info.getApi_code().equals("200")) {
                owner.userOtoInfoData.info = info;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
        // Posted even when info was not updated by this response.
        EventBus.getDefault().post(owner.userOtoInfoData);
    }
}

/*
 * Handles the reply to saving the invite settings through the owner's activity. A network failure
 * and an API error each show a message there, and only api_code "200" posts the owner's event.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * After the invite settings are saved the page is told, so it loads them again.
 */
class PostInviteInfoCallback extends HttpCallback {

    final UserManager owner;

    PostInviteInfoCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            ResponseResult response = new Gson().fromJson(string, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.postInviteInfoEvent);
            } else {
                this.owner.activity.showApiError(response.getMsg());
            }
        } catch (Exception e) {
            this.owner.activity.showJsonException();
            HttpHelper.getInstance(owner.application).logParseError(call, string);
        }
    }
}

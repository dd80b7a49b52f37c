/*
 * Handles the server reply to the sign-in request sent by SignManager.sign. The body is parsed
 * with Gson as a SignResponse. An API code of "200" marks the manager's shared signData as signed
 * today and posts it on the default EventBus. Any other code shows the server message as a toast
 * on the manager's activity, and network failures show a network error.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SignCallback extends HttpCallback {
    final SignManager manager;

    SignCallback(SignManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            ResponseResult response = new Gson().fromJson(str, SignResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.signData.isSignToday = true;
                EventBus.getDefault().post(manager.signData);
            } else {
                manager.activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            // Any exception inside the try ends up here, including a null api code from a body
            // without that field; the error is shown to the user and the raw body is reported.
            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).reportParseError(callMessage, str);
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
        manager.activity.showNetError();
    }
}

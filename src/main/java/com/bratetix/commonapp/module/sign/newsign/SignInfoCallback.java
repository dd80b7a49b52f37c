/*
 * Handles the reply to SignManager.loadSignInfo. A "200" reply copies the today-signed flag and
 * the whole parsed response into the manager's shared checkSignData and posts that object on the
 * default EventBus. Other codes post nothing and show nothing, and parse errors are only reported,
 * with no message to the user.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SignInfoCallback extends HttpCallback {
    final SignManager manager;

    SignInfoCallback(SignManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            SignResponse response = new Gson().fromJson(str, SignResponse.class);
            if (response.getApi_code().equals("200")) {
                // The same checkSignData instance is reused on every call, so subscribers receive
                // the object whose fields were just overwritten.
                manager.checkSignData.isSignToday = response.isSignToday();
                manager.checkSignData.signResponse = response;
                EventBus.getDefault().post(manager.checkSignData);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(manager.application).reportParseError(callMessage, str);
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {

    }
}

/*
 * Turns a successful response into a ProtectValiResult event. With API code "200", it shows the
 * server message and posts that event; other codes show api_msg as an error. Network failures show
 * a net error. Unparseable bodies show a parse error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ProtectValiCallback extends HttpCallback {

    final UserManager owner;

    ProtectValiCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(string, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                this.owner.activity.showSuccessMessage(result.getApi_msg());
                // Created once and kept on the owner, so every later success posts the same
                // instance. The event carries no data from the response.
                if (owner.protectValiResult == null) {
                    owner.protectValiResult = new ProtectValiResult();
                }
                EventBus.getDefault().post(owner.protectValiResult);
            } else {
                this.owner.activity.showErrorMessage(result.getApi_msg());
            }

        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }
}

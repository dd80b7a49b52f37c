/*
 * Handles the reply to the password-reset request by writing the outcome into the owner's shared
 * PwdData and posting it on the default EventBus. Status 1 means a network failure, 4 means
 * api_code "200", 3 means any other code (with the server message), and 2 means the body could not
 * be parsed. Each path marks the owner idle again so the next submit can run.
 */
package com.bratetix.commonapp.module.login.password.reset;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PwdResetCallback extends HttpCallback {

    private final PasswordResetter owner;

    PwdResetCallback(PasswordResetter owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        owner.idle = true;
        owner.pwdData.status = 1;
        EventBus.getDefault().post(owner.pwdData);
    }

    @Override
    public void onSuccess(CallMessage msg, String bodyStr) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(bodyStr, ResponseResult.class);
            // A null result or null api_code throws here and ends in the catch block as status 2.
            if (result.getApi_code().equals("200")) {
                owner.pwdData.status = 4;
                EventBus.getDefault().post(owner.pwdData);
            } else {
                owner.pwdData.status = 3;
                // msg is written only on this path, so the reused PwdData keeps the last server
                // message on later statuses.
                owner.pwdData.msg = result.getMsg();
                EventBus.getDefault().post(owner.pwdData);
            }
        } catch (Exception e) {
            owner.pwdData.status = 2;
            EventBus.getDefault().post(owner.pwdData);
            HttpHelper.getInstance(owner.app).reportParseError(msg, bodyStr);
        }
        owner.idle = true;
    }
}

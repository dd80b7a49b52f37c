/*
 * Receives the reply to LoginManager.aliLogin's request and parses it with Gson. It reports the
 * outcome by setting a status on the manager's shared LoginData and posting that same object on
 * the default EventBus. Status 7 carries the returned loginstring in alistring, and 3 carries the
 * server message.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.AliLoginRequestResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AliLoginCallback extends HttpCallback {

    final LoginManager owner;

    AliLoginCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // A transport failure sets status 1 and leaves msg and alistring untouched.
        LoginData data = owner.data;
        data.status = 1;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        LoginData data = owner.data;

        try {
            Gson gson = new Gson();
            AliLoginRequestResponse responseResult = gson.fromJson(result, AliLoginRequestResponse.class);
            // A reply without api_code, or a null result from an empty body, throws here. The
            // catch reports that as status 2 and sends the raw body to reportParseError.
            if (responseResult.getApi_code().equals("200")) {
                data.status = 7;
                data.alistring = responseResult.loginstring;

                EventBus.getDefault().post(data);

            } else {
                data.status = 3;
                data.msg = responseResult.getMsg();
                EventBus.getDefault().post(data);

            }

        } catch (Exception e) {
            data.status = 2;
            EventBus.getDefault().post(data);

            HttpHelper.getInstance(owner.app).reportParseError(message, result);
        }
    }
}

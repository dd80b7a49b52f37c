/*
 * Receives the reply to LoginManager.loginWithPassword and turns a successful reply into a stored
 * session through saveLoginResponse. Each outcome updates the manager's single LoginData and posts
 * it on the default EventBus. Subscribers tell results apart by status: 4 is success, 3 is a
 * server refusal or a failed save with the server message, 2 is an unparsable body and 1 is a
 * network failure.
 */
package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LoginCallback extends HttpCallback {

    final LoginManager owner;

    LoginCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        LoginData data = owner.data;
        data.status = 1;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        LoginData data = owner.data;

        try {
            Gson gson = new Gson();
            LoginResponse responseResult = gson.fromJson(result, LoginResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                // An api_code of 200 is not enough on its own. If storing the token and user
                // throws, saveLoginResponse returns false and the login is reported as status 3
                // instead of 4.
                if (owner.saveLoginResponse(responseResult, true)) {
                    data.status = 4;
                    EventBus.getDefault().post(data);
                } else {
                    data.status = 3;
                    data.msg = responseResult.getMsg();
                    EventBus.getDefault().post(data);
                }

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

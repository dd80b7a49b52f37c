package com.bratetix.commonapp.module.login.login;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared callback for every third-party login type sent through submitOauth; it differs from
 * LoginCallback only in copying isRegist on success.
 */
class OauthLoginCallback extends HttpCallback {

    final LoginManager owner;

    OauthLoginCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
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
                if (owner.saveLoginResponse(responseResult, true)) {
                    data.status = 4;
                    // isRegist is set only on success, so a later failure event still carries the
                    // value from the last successful login.
                    data.isRegist = responseResult.isRegist();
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
            // Status 2 means the body could not be read as a LoginResponse, not that the server
            // refused.
            data.status = 2;
            EventBus.getDefault().post(data);

            HttpHelper.getInstance(owner.app).reportParseError(message, result);
        }
    }
}

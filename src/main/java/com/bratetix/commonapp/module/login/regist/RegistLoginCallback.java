/*
 * Handles the server reply for RegistPresenter by writing the outcome into its shared RegistData
 * and posting it on the EventBus. A "200" reply is saved as a login through a LoginManager created
 * once on the presenter. Status 4 is posted only when that save returns true; otherwise status 2
 * is posted, the same as for an unparsable body. A network failure posts 1, and other API codes
 * post 3 with the server message. Each path marks the presenter idle again.
 */
package com.bratetix.commonapp.module.login.regist;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RegistLoginCallback extends HttpCallback {
    private final RegistPresenter registHelper;

    RegistLoginCallback(RegistPresenter registHelper) {
        this.registHelper = registHelper;
    }


    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        registHelper.idle = true;
        registHelper.registData.status = 1;//网络错误
        EventBus.getDefault().post(registHelper.registData);
    }

    @Override
    public void onSuccess(CallMessage msg, String bodyStr) {
        try {
            Gson gson = new Gson();
            LoginResponse result = gson.fromJson(bodyStr, LoginResponse.class);
            // A null result or null api_code throws and is reported as status 2 in the catch
            // block.
            if (result.getApi_code().equals("200")) {
                // The LoginManager is kept on the presenter, so later replies reuse it.
                if (registHelper.loginListener == null) {
                    registHelper.loginListener = new LoginManager(registHelper.app);
                }
                registHelper.loginListener.setLoginType("1");
                boolean saved = registHelper.loginListener.saveLoginResponse(result, true);
                if (saved) {
                    registHelper.registData.status = 4;
                    EventBus.getDefault().post(registHelper.registData);
                } else {
                    registHelper.registData.status = 2;
                    EventBus.getDefault().post(registHelper.registData);
                }
            } else {
                registHelper.registData.status = 3;
                // msg is written only here, so the reused RegistData keeps it on later statuses.
                registHelper.registData.msg = result.getMsg();
                EventBus.getDefault().post(registHelper.registData);
            }
        } catch (Exception e) {
            registHelper.registData.status = 2;
            EventBus.getDefault().post(registHelper.registData);
            HttpHelper.getInstance(registHelper.app).reportParseError(msg, bodyStr);
        }
        registHelper.idle = true;
    }
}

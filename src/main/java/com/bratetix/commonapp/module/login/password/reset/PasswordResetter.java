/*
 * Checks a new password against its confirmation, then sends it to the server. Each stage is
 * reported by posting the same PwdData object on the default EventBus with a numeric status. The
 * idle flag blocks a second submit until PwdResetCallback sets it back.
 */
package com.bratetix.commonapp.module.login.password.reset;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class PasswordResetter {

    Application app;
    boolean idle;
    PwdData pwdData;

    public PasswordResetter(Application app) {
        this.app = app;
        this.idle = true;
        this.pwdData = new PwdData();
    }

    public void submit(String pwd, String confirmPwd) {
        // While a request is in flight the call is dropped and no event is posted.
        if (!idle) {
            return;
        }
        // Status 8 means an empty field, 6 means the two entries differ, and 0 is posted just
        // before the request goes out.
        if (TextUtils.isEmpty(pwd)) {
            pwdData.status = 8;
            EventBus.getDefault().post(pwdData);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            pwdData.status = 8;
            EventBus.getDefault().post(pwdData);
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            pwdData.status = 6;
            EventBus.getDefault().post(pwdData);
            return;
        }
        // Cleared before sending. Only PwdResetCallback sets it back to true.
        idle = false;
        pwdData.status = 0;
        EventBus.getDefault().post(pwdData);
        RequestParam param = new HttpClient.ActionParam();
        param.put("password", pwd);
        HttpHelper.getInstance(app).sendRequest(ApiUrls.WEB_HOST + "v5/users/set-pwd?", param, new PwdResetCallback(this));
    }
}

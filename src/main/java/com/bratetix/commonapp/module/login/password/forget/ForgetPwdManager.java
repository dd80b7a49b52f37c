/*
 * Validates a password-reset form, sends it to v5/users/reset-pwd and posts its shared PwdData on
 * the default EventBus at each step. The busy flag is true when a request may start. resetPassword
 * clears it before sending, and ResetPwdCallback sets it back when a reply or failure arrives.
 */
package com.bratetix.commonapp.module.login.password.forget;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ForgetPwdManager {
    Application app;
    PwdData data;
    boolean busy;

    public ForgetPwdManager(Application application) {
        app = application;
        busy = true;
        data = new PwdData();
    }


    public void resetPassword(String mobile, String code, String pwd, String repwd) {
        // Returns silently while a reset is in flight.
        if (!busy) {
            return;
        }

        // Checks run in order and stop at the first failure: an empty mobile posts 5, an empty
        // code 7, an empty pwd or repwd 8, and a mismatch 6. For example, "abc" and "abd" post 6
        // and send nothing.
        if (StringUtil.isEmptyOrNull(mobile)) {
            data.status = 5;
            EventBus.getDefault().post(data);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            data.status = 7;
            EventBus.getDefault().post(data);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            data.status = 8;
            EventBus.getDefault().post(data);
            return;
        }
        if (TextUtils.isEmpty(repwd)) {
            data.status = 8;
            EventBus.getDefault().post(data);
            return;
        }

        if (!pwd.equals(repwd)) {
            data.status = 6;
            EventBus.getDefault().post(data);
            return;
        }
        busy = false;
        data.status = 0;
        EventBus.getDefault().post(data);

        RequestParam param = new HttpClient.ActionParam();
        param.add("mobile", mobile);
        param.add("password", pwd);
        param.add("code", code);

        HttpHelper.getInstance(app).sendRequest(ApiUrls.WEB_HOST + "v5/users/reset-pwd?", param, new ResetPwdCallback(this));
    }

}

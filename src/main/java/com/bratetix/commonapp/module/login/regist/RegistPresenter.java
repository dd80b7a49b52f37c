/*
 * Validates registration input and, once every check passes, sends a registration request over
 * HTTP, reporting each outcome by posting the one shared RegistData object on the default EventBus
 * with a status code. The idle flag gates register, so once a request has gone out further calls
 * do nothing while it stays false. The response is handed to a RegistLoginCallback built with this
 * presenter.
 */
package com.bratetix.commonapp.module.login.regist;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.login.login.LoginManager;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RegistPresenter {

    Application app;
    LoginManager loginListener;

    boolean idle;// 是否闲置

    /**
     * One instance is reused for every post, so subscribers receive the same object with its
     * status overwritten.
     */
    RegistData registData;

    public RegistPresenter(Application app) {
        this.app = app;
        idle = true;
        registData = new RegistData();
    }

    public void register(String number, String smsCode, String inputPsw, String confirmPsw) {
        if (!idle) {
            return;
        }
        // Checks run in order and stop at the first failure, so only one status is posted: empty
        // number gives 5, empty SMS code 7, either password empty 8, and differing passwords 6.
        if (StringUtil.isEmptyOrNull(number)) {
            registData.status = 5;
            EventBus.getDefault().post(registData);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            registData.status = 7;
            EventBus.getDefault().post(registData);
            return;
        }
        if (TextUtils.isEmpty(inputPsw)) {
            registData.status = 8;
            EventBus.getDefault().post(registData);
            return;
        }
        if (TextUtils.isEmpty(confirmPsw)) {
            registData.status = 8;
            EventBus.getDefault().post(registData);
            return;
        }
        if (!inputPsw.equals(confirmPsw)) {
            registData.status = 6;
            EventBus.getDefault().post(registData);
            return;
        }

        // Idle is cleared before status 0 is posted and the request is sent, so a repeated call
        // returns at the top.
        idle = false;
        registData.status = 0;
        EventBus.getDefault().post(registData);

        RequestParam param = new HttpClient.ActionParam();
        param.add("type", "1");
        // The phone number is sent as both external_uid and external_name, and the SMS code
        // travels as the token parameter.
        param.add("external_uid", number);
        param.add("external_name", number);

        param.add("password", inputPsw);
        param.add("token", smsCode);

        HttpHelper.getInstance(app).getAsync(ApiUrls.WEB_HOST + "v5/users/oauth?", param,
                new RegistLoginCallback(this));
    }

}

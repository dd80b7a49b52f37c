/*
 * Sends a WeChat bind request with no in-flight guard and no input checks. Each call posts status
 * 0 on the shared WxBindData, then sends. WxBindCallback posts the outcome.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class WxBindRequester {

    Application application;
    WxBindData bindData;
    String wxNick;

    public WxBindRequester(Application application) {
        this.application = application;
        bindData = new WxBindData();
    }

    public void bindWx(String openId, String wxNick, String accessToken, String unionId) {
        bindData.status = 0;
        // Kept so the callback can fall back to it when the server returns an empty name.
        this.wxNick=wxNick;
        EventBus.getDefault().post(bindData);

        RequestParam param = new HttpClient.ActionParam();
        // Type 4 marks a WeChat binding; unionId is sent in the "other" field.
        param.add("type",4+"");
        param.add("external_uid",openId);
        param.add("external_name",wxNick);
        param.add("token",accessToken);
        param.add("other",unionId);

        String url = ApiUrls.WEB_HOST + "v5/users/bind?";
        HttpHelper.getInstance(application).post(url, param, new WxBindCallback(this));
    }
}

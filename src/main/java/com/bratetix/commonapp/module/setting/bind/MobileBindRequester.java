/*
 * Starts a mobile bind request and reports progress through one MobileBindData object that is
 * reused for every event. It posts status 5 for an empty number and 7 for an empty token, and
 * sends nothing then. Otherwise it posts status 0 and sends the request, and MobileBindCallback
 * posts the outcome.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class MobileBindRequester {

    /**
     * True means idle: no request is in flight.
     */
    boolean requesting;
    Application application;
    MobileBindData bindData;
    String mobile;

    public MobileBindRequester(Application application) {
        this.application = application;
        requesting = true;
        bindData = new MobileBindData();
    }

    public void bindMobile(final String mobile, String token) {
        // While a request is in flight, extra calls are dropped silently with no event posted.
        if (!requesting) {
            return;
        }
        // Stored before validation so the callback can use it when the server returns an empty
        // external_name.
        this.mobile=mobile;
        if(StringUtil.isEmptyOrNull(mobile)){
            bindData.status = 5;
            EventBus.getDefault().post(bindData);
            return;
        }
        if(TextUtils.isEmpty(token)){
            bindData.status = 7;
            EventBus.getDefault().post(bindData);
            return;
        }
        // Cleared only after both checks pass, so a rejected input leaves the requester idle.
        requesting = false;
        bindData.status = 0;
        EventBus.getDefault().post(bindData);

        RequestParam param = new HttpClient.ActionParam();
        // Type 1 marks a mobile binding, and the number is sent as both external_uid and
        // external_name.
        param.add("type",1+"");
        param.add("external_uid",mobile);
        param.add("external_name",mobile);
        param.add("token",token);


        String url = ApiUrls.WEB_HOST + "v5/users/bind?";
        HttpHelper.getInstance(application).post(url, param, new MobileBindCallback(this));
    }
}

/*
 * Handles the reply to setShouFei, which records the requested mode and price before the request
 * is sent. Instead of reverting, it sets a success flag. The flag is true only for api code 200,
 * and false for a network failure, another code or an unreadable reply; mode and price keep their
 * requested values either way. The data object is posted through EventBus after every outcome.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ShouFeiCallback extends HttpCallback {
    final SwitchSettingManager manager;

    ShouFeiCallback(SwitchSettingManager switchSettingManager) {
        this.manager = switchSettingManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetworkErrorToast();
        manager.shouFei.success = false;
        EventBus.getDefault().post(manager.shouFei);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                manager.shouFei.success = true;
                // The server's message is shown as the success toast.
                manager.activity.showSuccessToast(responseResult.getApi_msg());
            } else {
                manager.shouFei.success = false;
                manager.activity.showFailureToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            manager.shouFei.success = false;
            manager.activity.showParseErrorToast();
            HttpHelper.getInstance(manager.application).reportParseError(callMessage,s);
        }

        EventBus.getDefault().post(manager.shouFei);
    }
}

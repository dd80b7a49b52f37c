/*
 * Handles the server reply after setWelcomeHide, which has already set welcomeHide.isOn to the
 * requested value. A network failure, a non-200 api code or an unreadable reply flips isOn back
 * and shows a toast on the manager's activity. Every outcome then posts the welcomeHide data
 * through EventBus.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class WelcomeHideCallback extends HttpCallback {
    /**
     * Its activity is the one passed to the manager's most recent setter call, for any switch.
     */
    final SwitchSettingManager manager;

    WelcomeHideCallback(SwitchSettingManager switchSettingManager) {
        this.manager = switchSettingManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetworkErrorToast();
        // Roll back the state set before the request
        manager.welcomeHide.isOn = !manager.welcomeHide.isOn;
        EventBus.getDefault().post(manager.welcomeHide);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            // Example: turning it on stores true, and a reply with code 500 flips it to false;
            // flipping relies on isOn still holding the value this request sent.
            if (!responseResult.getApi_code().equals("200")) {
                manager.activity.showFailureToast(responseResult.getApi_msg());
                manager.welcomeHide.isOn = !manager.welcomeHide.isOn;
            }
        } catch (Exception e) {
            manager.activity.showParseErrorToast();
            // A missing api code throws above and is handled here like unreadable JSON.
            manager.welcomeHide.isOn = !manager.welcomeHide.isOn;
            HttpHelper.getInstance(manager.application).reportParseError(callMessage,s);
        }

        // Posted on success too, so subscribers can show the confirmed state.
        EventBus.getDefault().post(manager.welcomeHide);
    }
}

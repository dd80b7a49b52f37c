/*
 * Handles the server reply after setProtect, which has already set protect.isOn to the requested
 * value. A network failure, a non-200 api code or an unreadable reply flips isOn back and shows a
 * toast on the manager's current activity. The protect data is posted through EventBus after every
 * outcome.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ProtectToggleCallback extends HttpCallback {
    /**
     * Its activity is whichever activity made the manager's latest setter call.
     */
    final SwitchSettingManager manager;

    ProtectToggleCallback(SwitchSettingManager switchSettingManager) {
        this.manager = switchSettingManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetworkErrorToast();
        // Roll back the state set before the request
        manager.protect.isOn = !manager.protect.isOn;
        EventBus.getDefault().post(manager.protect);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult responseResult = new Gson().fromJson(s, ResponseResult.class);
            // Example: requesting on stores true, and any code other than 200 flips it to false;
            // this assumes isOn still holds the value this request sent.
            if (!responseResult.getApi_code().equals("200")) {
                manager.activity.showFailureToast(responseResult.getApi_msg());
                manager.protect.isOn = !manager.protect.isOn;
            }
        } catch (Exception e) {
            manager.activity.showParseErrorToast();
            // A reply without an api code also lands here, because equals on null throws.
            manager.protect.isOn = !manager.protect.isOn;
            HttpHelper.getInstance(manager.application).reportParseError(callMessage,s);
        }

        // Posted even on success, so subscribers receive the accepted state.
        EventBus.getDefault().post(manager.protect);
    }
}

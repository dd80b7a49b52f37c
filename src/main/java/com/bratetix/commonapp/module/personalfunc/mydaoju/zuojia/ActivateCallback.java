/*
 * Handles the server reply to an activate request from ZuoJiaManager.activateHorse, reading the
 * activity, Application and ActiveZuoJiaData that the call left on the manager. On api_code "200"
 * it marks the shared event as an activation and posts it on EventBus, so subscribers can update
 * which entry is active. Any other code shows the server message as an error.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ActivateCallback extends HttpCallback {

    final ZuoJiaManager manager;

    ActivateCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.dismissProgress();
        manager.activity.showNetError();
    }

    @Override
    public void onResponse(CallMessage callMessage, String str) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(str, ResponseResult.class);
            // A null body or code throws inside the try and is handled as a parse error, including
            // a report of the raw body.
            if (result.getApi_code().equals("200")) {
                manager.activity.showSuccessToast(result.getApi_msg());
                // isCancel false tells subscribers such as MyZuoJiaActivity to set this id active
                // and every other entry inactive.
                manager.activeData.isCancel = false;
                EventBus.getDefault().post(manager.activeData);
            } else {
                manager.activity.showErrorToast(result.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).reportError(callMessage, str);
        }
        // Runs after the success, error and parse-failure paths, so the progress opened by
        // activateHorse closes in each of them.
        manager.activity.dismissProgress();
    }

}

/*
 * Handles the reply to ZuoJiaManager.deactivateHorse the same way ActivateCallback does, except
 * that it flags the shared ActiveZuoJiaData as a cancellation before posting it on EventBus. A
 * network failure shows a network error, and parse problems are reported through HttpHelper with
 * the raw body.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class DeactivateCallback extends HttpCallback {

    final ZuoJiaManager manager;

    DeactivateCallback(ZuoJiaManager manager) {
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
            if (result.getApi_code().equals("200")) {
                manager.activity.showSuccessToast(result.getApi_msg());
                // isCancel true makes subscribers clear the active flag of the matching id only,
                // leaving other entries unchanged.
                manager.activeData.isCancel = true;
                EventBus.getDefault().post(manager.activeData);
            } else {
                manager.activity.showErrorToast(result.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).reportError(callMessage, str);
        }
        // Closes the progress shown by deactivateHorse on every path except a network failure,
        // which closes it in onFailure.
        manager.activity.dismissProgress();
    }

}

/*
 * Handles the server reply to a horse purchase started by ZuoJiaManager.buyHorse and reports on
 * the activity the manager last stored. A network failure shows a network error. An api_code of
 * "200" posts the manager's shared buyResult on the default EventBus and triggers a user query.
 * Any other code shows api_msg as a toast.
 */
package com.bratetix.commonapp.module.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ZuoJiaBuyCallback extends HttpCallback {

    final ZuoJiaManager manager;

    ZuoJiaBuyCallback(ZuoJiaManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable exception) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            // A reply without api_code throws a NullPointerException here, so it is handled in the
            // catch below as a parse error.
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(manager.buyResult);
                UserManager.postUserQuery();
                return;
            }
            manager.activity.showToast(responseResult.getApi_msg());
        } catch (Exception e) {
            manager.activity.showParseError();
            HttpHelper.getInstance(manager.application).reportParseError(call, result);
        }
    }
}

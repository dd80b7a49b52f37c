/*
 * Handles the reply to a verification-code request from CodeManager. It sets a numeric state on
 * the manager's shared status object and posts that object on the EventBus. On success it records
 * the send time and starts the countdown. A network failure, a non-200 code or an unreadable body
 * each set their own state and re-open sending.
 */
package com.bratetix.commonapp.module.getcode;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

class CodeCallback extends HttpCallback {

    final CodeManager manager;

    CodeCallback(CodeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.status.status = 4;
        EventBus.getDefault().post(manager.status);
        manager.canSend = true;
    }

    @Override
    public void onResponse(CallMessage call, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            // Gson returns null for an empty body, so that case throws here and lands in the catch
            // block with state 6.
            if (result.getApi_code().equals("200")) {
                CodeTimeCache.saveCache(manager.app, DateUtil.getCurrentMS());
                manager.status.status = 1;
                manager.status.msg = result.getMsg();
                EventBus.getDefault().post(manager.status);
                // canSend stays false here, and only the countdown task sets it back to true when
                // it ends, so no second request goes out while the countdown runs.
                manager.startCountdown();
                //倒计时
            } else {
                manager.canSend = true;
                manager.status.status = 5;
                manager.status.msg = result.getMsg();
                EventBus.getDefault().post(manager.status);
            }

        } catch (Exception e) {
            manager.canSend = true;
            manager.status.status = 6;
            EventBus.getDefault().post(manager.status);
            HttpHelper.getClient(manager.app).logParseError(call, response);
        }

    }

}

/*
 * Handles the reply to WithdrawRequest.requestWithdrawTime. A "200" reply is posted on the default
 * EventBus as a WithDrawInfoResponse, which WithdrawPointFragment.onWidthDrawChanged receives on
 * the main thread to load its rate, tax and point limits and redraw. Other codes show the server
 * message, and network or parse failures appear on the WithdrawRequest's activity.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class WithDrawInfoCallback extends HttpCallback {
    final WithdrawRequest manager;

    WithDrawInfoCallback(WithdrawRequest withdrawRequest) {
        super();
        manager = withdrawRequest;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            WithDrawInfoResponse responseResult = gson.fromJson(result, WithDrawInfoResponse.class);
            String api_code = responseResult.getApi_code();
            if (api_code.equals("200")) {// 成功
                EventBus.getDefault().post(responseResult);
            }else{
                manager.activity.showToastShort(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseException();
            HttpHelper.getInstance(manager.app).handleParseError(callMessage, result);
        }
    }
}

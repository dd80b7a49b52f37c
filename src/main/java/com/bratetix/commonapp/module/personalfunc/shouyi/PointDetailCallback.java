/*
 * Handles the reply to the earnings query that WithdrawRequest.requestShouyi sends. On api_code
 * "200" the parsed PointDetailResponse is posted on the default EventBus for any subscriber of
 * that type. Other codes show the server message as a short toast, and network or parse failures
 * are reported through the WithdrawRequest's current activity.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PointDetailCallback extends HttpCallback {
    final WithdrawRequest manager;

    PointDetailCallback(WithdrawRequest withdrawRequest) {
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
            PointDetailResponse responseResult = gson.fromJson(result, PointDetailResponse.class);
            String api_code = responseResult.getApi_code();
            // An absent api_code throws here and is reported below as a parse error.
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

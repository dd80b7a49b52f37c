/*
 * Handles the reply to WithdrawRequest.requestWithdrawTime2. A "200" reply is parsed into a
 * WithDrawInfo2Response and posted on the default EventBus, where WithdrawPointFragment has a
 * subscriber for that type. Any other code shows the server message, and failures go to the
 * activity stored on the WithdrawRequest.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfo2Response;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class WithDrawInfo2Callback extends HttpCallback {
    final WithdrawRequest manager;

    WithDrawInfo2Callback(WithdrawRequest withdrawRequest) {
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
            WithDrawInfo2Response responseResult = gson.fromJson(result, WithDrawInfo2Response.class);
            String api_code = responseResult.getApi_code();
            if (api_code.equals("200")) {// 成功
                EventBus.getDefault().post(responseResult);
            }else{
                manager.activity.showToastShort(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showParseException();
            // The call and raw body are handed to HttpHelper only after the user has been shown
            // the parse notice.
            HttpHelper.getInstance(manager.app).handleParseError(callMessage, result);
        }
    }
}

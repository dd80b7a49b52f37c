/*
 * Handles the reply to an exchange request sent by WithdrawRequest. The JSON body is parsed as a
 * ResponseResult. On api_code "200" the server message is shown, the user is refreshed through
 * UserManager, and a new earnings query is sent through the same WithdrawRequest; any other code
 * only shows the message. Network and parse failures are shown on the activity that the
 * WithdrawRequest last stored.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ExchangeCallback extends HttpCallback {
    final WithdrawRequest manager;

    ExchangeCallback(WithdrawRequest withdrawRequest) {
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
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            String api_code = responseResult.getApi_code();
            if (api_code.equals("200")) {// 成功
                manager.activity.showToast(responseResult.getApi_msg());
                UserManager.postUserQuery();
                manager.requestShouyi(manager.activity);
            } else {
                manager.activity.showToastShort(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            // A body Gson can't map, or a reply with no api_code (equals on null throws), ends
            // here; the call and raw text then go to HttpHelper's parse-error handling.
            manager.activity.showParseException();
            HttpHelper.getInstance(manager.app).handleParseError(callMessage, result);
        }
    }
}

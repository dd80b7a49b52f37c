/*
 * Handles a response that carries only a status. A "200" code posts the controller's shared
 * orderConfirm object. Any other code shows the server's message as a short toast through
 * owner.activity. A network failure shows a network notice and a parse error shows a parse-error
 * notice. Only the success path posts an event.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ResultCallback extends HttpCallback {

    final MessageController owner;

    ResultCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        // owner.activity is dereferenced on every non-success path, so it has to be set before
        // this request completes.
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.orderConfirm);
            } else {
                owner.activity.showToastShort(response.getApi_msg());
            }
        } catch (Exception e) {
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
            owner.activity.showParseError();
        }
    }
}

/*
 * Handles the reply to MessageController.finishOrder and reports to the activity that call stored
 * on the controller. A network failure shows that activity's network error. A body whose api code
 * is "200" posts the controller's shared orderConfirm over EventBus; any other code shows the
 * server's message as a toast.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class OrderFinishCallback extends HttpCallback {
    final MessageController controller;

    OrderFinishCallback(MessageController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        this.controller.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        super.onSuccess(callMessage, s);
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(s, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(this.controller.orderConfirm);
            } else {
                this.controller.activity.showToastShort(result.getApi_msg());
            }
        } catch (Exception e) {
            HttpHelper.getInstance(controller.application).logParseError(callMessage);
            this.controller.activity.showParseError();
        }
    }
}

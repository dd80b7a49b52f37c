/*
 * Handles the server reply to a cancel request made through ChengWeiController. On api_code "200"
 * it shows the message, marks the controller's shared activeData as a cancel and posts it on
 * EventBus; any other code shows the error message. A parse failure, including a missing api_code,
 * shows a JSON error and reports the raw reply through HttpHelper. The progress indicator is
 * dismissed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ChengWeiCancelCallback extends HttpCallback {
    final ChengWeiController owner;

    ChengWeiCancelCallback(ChengWeiController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.activity.dismissProgress();
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                owner.activity.showSuccessMessage(responseResult.getApi_msg());
                // The flag must be set just before posting, because the renew callback posts this
                // same object with isCancel false.
                owner.activeData.isCancel=true;
                EventBus.getDefault().post(owner.activeData);
            } else {
                owner.activity.showErrorMessage(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showJsonException();
            // 发异常
            HttpHelper.getInstance(owner.application).sendException(callMessage, result);
        }
        owner.activity.dismissProgress();
    }
}

/*
 * Handles a server reply whose success should reload the list. On api_code "200" it shows the
 * message and calls the controller's loadList; any other code shows the error message. A parse
 * failure, including a missing api_code, shows a JSON error and reports the raw reply through
 * HttpHelper. A network failure shows the network error, and every path ends by dismissing the
 * progress indicator.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ChengWeiRefreshCallback extends HttpCallback {
    final ChengWeiController owner;

    ChengWeiRefreshCallback(ChengWeiController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.activity.showNetException();
        owner.activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                owner.activity.showSuccessMessage(responseResult.getApi_msg());
                owner.loadList();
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

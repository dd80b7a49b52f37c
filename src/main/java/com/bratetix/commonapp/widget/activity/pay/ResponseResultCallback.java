/*
 * Handles a generic ResponseResult reply in the payment flow. On api_code "200" it lets the
 * activity's alipayHelper continue through proceed(); any other code shows api_msg. A network
 * failure shows the network-error view, and parse errors hide loading and go to handleParseError.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ResponseResultCallback extends HttpCallback {

    final PayChooseActivity activity;

    ResponseResultCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            ResponseResult result = new Gson().fromJson(s, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                // When the activity has no alipayHelper, a successful reply has no effect here and
                // loading is not hidden by this callback.
                if (activity.alipayHelper != null) {
                    activity.alipayHelper.proceed();
                }
            } else {
                activity.showError(result.getApi_msg());
            }
        } catch (Exception e) {
            activity.hideLoading();
            HttpHelper.getInstance(activity.getApplication()).handleParseError(callMessage, s);
        }
    }
}

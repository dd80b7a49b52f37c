/*
 * Parses a payment-order reply into HwPayResponse. On api_code "200" it hands the whole parsed
 * response to PayChooseActivity.startHuaweiPay; other codes show the server's api_msg. Parse or
 * read errors hide loading and go to HttpHelper.handleParseError.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class HwPayCallback extends HttpCallback {

    final PayChooseActivity activity;

    HwPayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            HwPayResponse response = new Gson().fromJson(s, HwPayResponse.class);
            if (response.getApi_code().equals("200")) {
                activity.startHuaweiPay(response);
            } else {
                activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.hideLoading();
            HttpHelper.getInstance(activity.getApplication()).handleParseError(callMessage, s);
        }
    }

    /**
     * Network failures cause no UI change from this callback, unlike AliPayCallback, which shows
     * the network-error view.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }
}

/*
 * Handles the server's reply to a payment-order request for PayChooseActivity. When api_code is
 * "200" it copies the order fields into an Intent and starts AliPayActivity; any other code shows
 * the server's api_msg. A network failure shows the activity's network-error view. Any exception
 * while parsing or reading the reply hides the loading indicator and passes the raw body to
 * HttpHelper's parse-error handling.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.lsp.alipay.AliPayActivity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AliPayCallback extends HttpCallback {

    final PayChooseActivity activity;

    AliPayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            AliPayResponse response = new Gson().fromJson(s, AliPayResponse.class);
            // The code is compared as the string "200". A null parsed response or a null api_code
            // throws inside the try and lands in the catch below.
            if (response.getApi_code().equals("200")) {
                Intent intent = new Intent(activity, AliPayActivity.class);
                // Only price comes from the activity; every other extra is taken unchanged from
                // the parsed reply.
                intent.putExtra("price", activity.price);
                intent.putExtra("orderid", response.orderid);
                intent.putExtra("body", response.info_order);
                intent.putExtra("notifyurl", response.notify_url);
                intent.putExtra("partner", response.partner);
                intent.putExtra("private", response.private_key);
                intent.putExtra("seller", response.seller_email);
                intent.putExtra("paystring", response.paystring);
                activity.startActivity(intent);
            } else {
                activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.hideLoading();
            HttpHelper.getInstance(activity.getApplication()).handleParseError(callMessage, s);
        }
    }
}

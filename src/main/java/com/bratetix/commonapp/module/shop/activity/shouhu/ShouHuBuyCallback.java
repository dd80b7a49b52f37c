/*
 * Handles the response to a guard purchase for ShouHuRequester. It reads the activity and the
 * shared result object that buyGuard stored on the requester. A 200 code posts the purchase
 * result, asks for a user refresh and shows a success toast. Any other code shows the API message.
 * A parse failure is shown and logged. Both the success and failure callbacks close the progress
 * dialog.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ShouHuBuyCallback extends HttpCallback {

    ShouHuBuyCallback(ShouHuRequester shouHuRequester) {
        super();
        requester = shouHuRequester;
    }

    final ShouHuRequester requester;

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            // api_code is compared as the string "200".
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(requester.buyResult);
                // Requests a fresh user query after a successful purchase.
                UserManager.postUserQuery();
                requester.activity.showSuccessToast(responseResult.getApi_msg());
            } else {
                requester.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            requester.activity.showParseError();
            HttpHelper.getInstance(requester.application).logParseError(message, result);
        }
        // Runs after both the success and the error branches, closing the dialog that buyGuard
        // opened.
        requester.activity.dismissProgress();
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        requester.activity.showNetError();
        requester.activity.dismissProgress();
    }
}

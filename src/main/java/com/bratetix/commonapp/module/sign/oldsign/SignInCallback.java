/*
 * Parses the sign-in reply with Gson. On code "200" it stores the response on the activity,
 * appends the current time in seconds to the signed dates, rechecks today's state and posts the
 * activity's shared SignData event. Other codes show the server message, and a network failure or
 * an unparsable reply shows an error.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the sign-in reply: on "200" today is added to the signed dates and the screen is told.
 */
class SignInCallback extends HttpCallback {
    final MySignActivity activity;

    SignInCallback(MySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            SignInListResponse response = new Gson().fromJson(result, SignInListResponse.class);
            if (response.getApi_code().equals("200")) {
                activity.signInListResponse = response;
                // Milliseconds divided by 1000, the same seconds unit the records reply fills the
                // list with.
                activity.signedDates.add(DateUtil.getCurrentMS() / 1000);
                activity.checkSignedToday();
                EventBus.getDefault().post(activity.signData);
            } else {
                activity.showToast(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonException();
            // Logs the raw reply with its call after the user has been shown the error.
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
        }
    }
}

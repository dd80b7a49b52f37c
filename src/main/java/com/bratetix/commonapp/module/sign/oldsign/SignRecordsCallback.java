/*
 * Parses the month's records reply with Gson into a nested response type that adds a list of
 * signed dates. On code "200" it replaces the activity's response and dates, rechecks today's
 * state and posts the shared SignData event. Replies with other codes are ignored silently, and
 * parse errors are only logged, without a message to the user.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the sign records of the month: the dates (in seconds) replace the screen's list, then
 * today's state is checked and the screen is told.
 */
class SignRecordsCallback extends HttpCallback {
    final MySignActivity activity;

    SignRecordsCallback(MySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            RecordsResponse response = new Gson().fromJson(result, RecordsResponse.class);
            if (response.getApi_code().equals("200")) {
                activity.signInListResponse = response;
                // Cleared before adding so a reload replaces the dates rather than doubling them;
                // a null data leaves the list empty.
                activity.signedDates.clear();
                if (response.data != null) {
                    activity.signedDates.addAll(response.data);
                }
                activity.checkSignedToday();
                EventBus.getDefault().post(activity.signData);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
        }
    }

    static class RecordsResponse extends SignInListResponse {
        ArrayList<Long> data;
    }
}

/*
 * Turns the server's reply to a feedback submission into a toast on FeedBackActivity, and finishes
 * the activity only when the reply's code is 200.
 */
package com.bratetix.commonapp.module.setting.help;

import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.json.JSONObject;

class FeedBackCallback extends HttpCallback {

    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetworkErrorToast();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            JSONObject object = new JSONObject(s);
            // optString returns an empty string for a missing key, so a reply without a code is
            // treated as a failure, not an exception.
            String code = object.optString("code");
            String msg = object.optString("info");
            if ("200".equals(code)) {
                activity.showSuccessToast(msg);
                activity.finish();
            } else {
                activity.showFailureToast(msg);
            }
        } catch (Exception e) {
            activity.showParseErrorToast();
            HttpHelper.getInstance(activity.getApplication()).reportParseError(callMessage,s);
        }
    }
}

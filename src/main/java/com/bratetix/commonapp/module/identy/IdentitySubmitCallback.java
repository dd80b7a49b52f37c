/*
 * Tracks the identity upload for IdentityActivity and shows the upload percentage while sending.
 * On a "200" reply it moves to the next step the activity reports as needed: Zima auth first,
 * otherwise the Ali RPB verify. Only when neither is needed does it show success, refresh the user
 * and close the activity.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class IdentitySubmitCallback extends HttpCallback {

    private final IdentityActivity activity;

    IdentitySubmitCallback(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        activity.dismissProgress();
        activity.showNetError();
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // Example: current 1 and total 3 give 33.333332f, which is cut to five characters as
        // "33.33". A value of 100% prints as "100.0" and is left whole.
        float value = (float) current / total * 100;
        String v = String.valueOf(value);
        if (v.length() > 5) {
            v = v.substring(0, 5);
        }
        activity.showProgress(activity.loadingTip + " " + v + "%");
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        // The dialog is dismissed before parsing, so it closes on every success path, including
        // the parse-error one.
        activity.dismissProgress();
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                if (activity.isZimaNeeded()) {
                    activity.startZimaAuth();
                } else if (activity.isAliRpbNeeded()) {
                    activity.startZimaVerify();
                } else {
                    activity.showApiSuccess(result.getApi_msg());
                    UserManager.postUserQuery();
                    activity.finish();
                }
            } else {
                activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            activity.showParseError();
            HttpHelper.getInstance(activity.getApplication()).reportParseError(callMessage, json);
        }
    }
}

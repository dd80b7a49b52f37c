/*
 * HTTP callback for OtoJudgeActivity's score request; each path first hides the progress shown
 * while sending, then reports the outcome.
 */
package com.bratetix.commonapp.module.oto.judge;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * A score the server takes closes the judge page; a refused one shows the server's message.
 */
class OtoJudgeScoreCallback extends HttpCallback {
    final OtoJudgeActivity activity;

    OtoJudgeScoreCallback(OtoJudgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        activity.dismissProgress();
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            // Only api_code "200" counts as accepted; an empty body parses to null and a missing
            // code is null, and both end in the catch as a parse error.
            if (result.getApi_code().equals("200")) {
                activity.showApiSuccess(result.getApi_msg());
                activity.finish();
            } else {
                activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonException();
            // Logs the call together with the raw body it couldn't parse.
            HttpHelper.getInstance(activity.getApplication()).logParseError(call, response);
        }
    }
}

/*
 * Reads the submit reply into ResponseResult with Gson and only logs. A non-200 code and a parse
 * failure both go to HttpHelper.logParseError, and a success does nothing.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The page is already closed when the reply comes; only a refusal is reported.
 */
public class SubmitTagsCallback extends HttpCallback {
    private final AddZhuBoTagActivity activity;

    public SubmitTagsCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // The activity is used only for its Application, which getApplication still returns
            // after the page has closed.
            if (!"200".equals(response.getApi_code())) {
                HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
        }
    }
}

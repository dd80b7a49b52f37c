/*
 * Handles the reply to an identity save request made from PIdentityActivity. The progress
 * indicator is hidden on every outcome. The body is then parsed as a ResponseResult: an api_code
 * of "200" shows the message, posts a user query and closes the screen, while any other code shows
 * the message as an error. A parse failure shows a parse error and logs the raw body.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class IdentitySaveCallback extends HttpCallback {
    final PIdentityActivity activity;

    IdentitySaveCallback(PIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        activity.dismissProgress();

        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(s, ResponseResult.class);
            // A body Gson maps to null, such as an empty string, or a null code throws a
            // NullPointerException here, and the catch below treats it as a parse error.
            if (result.getApi_code().equals("200")) {

                activity.showSuccessToast(result.getApi_msg());
                UserManager.postUserQuery();

                activity.finish();//返回上一页

            } else {
                activity.showErrorToast(result.getApi_msg());
            }

        } catch (Exception e) {
            activity.showParseError();
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, s);
        }
    }
}

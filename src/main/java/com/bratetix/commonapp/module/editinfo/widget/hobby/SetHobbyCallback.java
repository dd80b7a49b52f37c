/*
 * Reports the outcome of the hobby set request on the hobby screen.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SetHobbyCallback extends HttpCallback {

        final SelfHobbyActivity activity;

    SetHobbyCallback(SelfHobbyActivity activity) {
            this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
            try {
                Gson gson = new Gson();
                // A 200 api_code counts as success and calls UserManager.postUserQuery; any other
                // code shows api_msg as an error. Gson returns null for empty input, and the
                // NullPointerException that follows ends in showParseError like any other parse
                // failure.
                ResponseResult result = gson.fromJson(json, ResponseResult.class);
                if ("200".equals(result.getApi_code())) {
                    activity.showSuccessMessage(result.getApi_msg());
                    UserManager.postUserQuery();
                } else {
                    activity.showErrorMessage(result.getApi_msg());
                }
            } catch (Exception e) {
                this.activity.showParseError();
            }

        }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
            activity.showNetError();
        }
}

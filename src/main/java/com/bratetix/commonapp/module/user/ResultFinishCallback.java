/*
 * Closes the owner's activity once the server accepts a request. API code "200" shows api_msg as
 * success and calls finish; any other code shows api_msg as an error and leaves the activity open.
 * Network failures show a net error. Unparseable bodies show a parse error and are reported
 * through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ResultFinishCallback extends HttpCallback {

    final UserManager owner;

    ResultFinishCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(string, ResponseResult.class);
            // The literal-first comparison routes a missing code to the error message instead of
            // the parse-error path.
            if ("200".equals(result.getApi_code())) {
                this.owner.activity.showSuccessMessage(result.getApi_msg());
                this.owner.activity.finish();
            } else {
                this.owner.activity.showErrorMessage(result.getApi_msg());
            }
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }

}

/*
 * Drives an upload's progress dialog on the owner's activity. onProgress shows a percentage after
 * the owner's progressText. The dialog is dismissed after a failure and at the end of onSuccess on
 * every branch. With API code "200", the server message is shown and owner.loadUserList reloads
 * the list; otherwise api_msg is shown as an error.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PhotoUploadCallback extends HttpCallback {

    final UserManager owner;

    PhotoUploadCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        this.owner.activity.dismissProgress();
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(string, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                this.owner.activity.showSuccessMessage(result.getApi_msg());
                owner.loadUserList();
            } else {
                this.owner.activity.showErrorMessage(result.getApi_msg());
            }
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
        this.owner.activity.dismissProgress();
    }

    @Override
    public void onProgress(long byteWrited, long contentLength, boolean done) {
        // Float division times 100, truncated to 5 characters rather than rounded: 1 of 3 bytes
        // gives 33.33, and 512 of 2048 gives 25.0. A contentLength of 0 yields NaN or a cut
        // Infinity text.
        String text = String.valueOf((float) byteWrited / contentLength * 100);
        if (text.length() > 5) {
            text = text.substring(0, 5);
        }
        this.owner.activity.showProgress(owner.progressText + " " + text + "%");
    }
}

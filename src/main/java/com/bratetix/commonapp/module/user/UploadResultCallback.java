/*
 * Reports an upload result through EventBus. Progress text is shown while sending, and the dialog
 * is dismissed on failure or as soon as a response arrives. API code "200" posts the owner's
 * specialSubmitData unchanged. Other codes show msg as an error; unparseable bodies show a parse
 * error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class UploadResultCallback extends HttpCallback {

    final UserManager owner;

    UploadResultCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        this.owner.activity.dismissProgress();
        this.owner.activity.showNetException();
    }

    @Override
    public void onProgress(long byteWrited, long contentLength, boolean done) {
        super.onProgress(byteWrited, contentLength, done);
        // Percentage from float division, cut to 5 characters without rounding: 2 of 3 bytes shows
        // 66.66, and 1 of 4 shows 25.0.
        String text = String.valueOf((float) byteWrited / contentLength * 100);
        if (text.length() > 5) {
            text = text.substring(0, 5);
        }
        this.owner.activity.showProgress(owner.progressText + " " + text + "%");
    }

    @Override
    public void onSuccess(CallMessage call, String string) {
        super.onSuccess(call, string);
        // Dismissed before parsing, so the dialog is gone whichever branch follows.
        this.owner.activity.dismissProgress();
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(string, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.specialSubmitData);
            } else {
                this.owner.activity.showErrorMessage(result.getMsg());
            }
        } catch (Exception e) {
            this.owner.activity.showParseException();
            HttpHelper.getInstance(owner.application).reportError(call, string);
        }
    }

}

/*
 * Tracks an upload made for an IdentityVerifier, showing a percentage while sending only if the
 * shared statusData asks for progress. On a "200" reply it clears statusData.isAli and posts that
 * same object on the default EventBus. Other replies show the API message.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class UploadProgressCallback extends HttpCallback {

    private final IdentityVerifier owner;

    UploadProgressCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.activity.dismissProgress();
        owner.activity.showNetError();
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        if (owner.statusData.showProgress) {
            // The percent is computed as in the submit callback: for example, 2 of 8 bytes gives
            // 25.0, which is short enough to keep whole.
            float value = (float) current / total * 100;
            String v = String.valueOf(value);
            if (v.length() > 5) {
                v = v.substring(0, 5);
            }
            owner.activity.showProgress(owner.verifyUrl + " " + v + "%");
        }
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        // Dismissed up front so the dialog closes whether the reply succeeds, fails or cannot be
        // parsed.
        owner.activity.dismissProgress();
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                owner.statusData.isAli = false;
                EventBus.getDefault().post(owner.statusData);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}

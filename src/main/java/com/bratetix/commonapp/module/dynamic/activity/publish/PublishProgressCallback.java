/*
 * Handles a publish reply while reporting upload progress. Each progress report becomes a
 * percentage shown in the activity's loading dialog, after the publisher's progressPrefix. A
 * network failure closes progress and shows an error. On api_code 200 it posts AddDynamicData with
 * the owner hash code, and outside auth mode it also toasts and finishes. Other codes show the API
 * message, and a parse failure is shown and logged. Progress is dismissed after every success
 * path.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PublishProgressCallback extends HttpCallback {
    final DynamicPublisher publisher;

    PublishProgressCallback(DynamicPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        publisher.activity.dismissProgress();
        publisher.activity.showNetError();
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // current / total becomes a percentage string cut to five characters: 1 of 3 gives 33.333…
        // shown as 33.33, while 50.0 stays whole.
        String v = String.valueOf((float) current / total * 100);
        if (v.length() > 5) {
            v = v.substring(0, 5);
        }
        String text = publisher.progressPrefix + " " + v + "%";
        // progress comes on the upload's thread; the dialog belongs to the main thread
        publisher.activity.runOnUiThread(() -> publisher.activity.showLoading(text));
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {

                if (!publisher.authMode) {
                    publisher.activity.showSuccessToast(result.getApi_msg());
                }
                AddDynamicData data = new AddDynamicData();
                data.hashCode = publisher.ownerHashCode;

                EventBus.getDefault().post(data);
                if (!publisher.authMode) {
                    publisher.activity.finish();
                }
            } else {
                publisher.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            publisher.activity.showParseError();
            HttpHelper.getInstance(publisher.application).logParseError(message, json);
        }
        publisher.activity.dismissProgress();
    }
}

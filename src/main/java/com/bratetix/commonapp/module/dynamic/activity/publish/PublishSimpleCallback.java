/*
 * Handles a publish reply without touching the progress dialog and without checking auth mode. A
 * network failure shows an error. On api_code 200 it toasts, posts AddDynamicData with the
 * publisher's owner hash code and finishes the activity. Other codes show the API message, and a
 * reply that fails to parse, or parses to null, is shown as a parse error and logged.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PublishSimpleCallback extends HttpCallback {
    final DynamicPublisher publisher;

    PublishSimpleCallback(DynamicPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        publisher.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                publisher.activity.showSuccessToast(result.getApi_msg());
                AddDynamicData data = new AddDynamicData();
                data.hashCode = publisher.ownerHashCode;

                EventBus.getDefault().post(data);
                publisher.activity.finish();

            } else {
                publisher.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            publisher.activity.showParseError();
            HttpHelper.getInstance(publisher.application).logParseError(message, json);
        }
    }
}

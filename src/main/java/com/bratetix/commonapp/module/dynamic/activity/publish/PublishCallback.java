/*
 * Handles the server reply to a request made through DynamicPublisher. A network failure closes
 * the progress dialog and shows an error. A reply is parsed with Gson into ResponseResult. On
 * api_code 200 it posts AddDynamicData carrying the publisher's owner hash code, and outside auth
 * mode it also toasts and finishes the activity. Any other code shows the API message.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PublishCallback extends HttpCallback {
    final DynamicPublisher publisher;

    PublishCallback(DynamicPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        publisher.activity.dismissProgress();
        publisher.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        // A reply that parses to null or lacks api_code throws inside the try, so it is shown and
        // logged as a parse error.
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
        // Reached after every success branch, including a caught exception.
        publisher.activity.dismissProgress();
    }
}

/*
 * Turns the reply to a call-record list request into the loader's shared listData and posts that
 * object on the default EventBus whatever the outcome. On success listData.list holds the parsed
 * data. A transport failure, a non-"200" api_code or a parse error sets it to null, so subscribers
 * handle all three like an empty result.
 */
package com.bratetix.commonapp.module.record.oto;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class LogListCallback extends HttpCallback {
    final RecordListLoader loader;

    LogListCallback(RecordListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        super.onFailure(message, throwable);
        this.loader.listData.list = null;
        EventBus.getDefault().post(this.loader.listData);
    }

    @Override
    public void onResponse(CallMessage message, String json) {
        super.onResponse(message, json);
        try {
            OtoLogListResponse rt = new Gson().fromJson(json, OtoLogListResponse.class);
            if (rt.getApi_code().equals("200")) {
                //成功
                this.loader.listData.list = rt.data;
            } else {
                this.loader.listData.list = null;
            }
        } catch (Exception e) {
            this.loader.listData.list = null;
            // Parse failures are also reported through HttpHelper, with the request and the raw
            // body.
            HttpHelper.getInstance(this.loader.application).logParseError(message, json);

        }
        // This is reached after every branch, so each response produces exactly one posted event.
        EventBus.getDefault().post(this.loader.listData);
    }
}

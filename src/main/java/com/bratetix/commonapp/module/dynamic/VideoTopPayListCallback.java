/*
 * Handles the reply for the price options list. On a "200" reply it fills the loader's shared
 * videoTopPayStatus list and posts that object on the EventBus; any other code shows the server
 * message. Network failures and unparsable replies are also reported through the loader's
 * baseActivity, so that must be set before the request.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The price options for putting a video on top.
 */
class VideoTopPayListCallback extends HttpCallback {
    final DynamicListLoader owner;

    static class PayListResponse extends ResponseResult {
        ArrayList<VideoTopPayItem> data;
    }

    VideoTopPayListCallback(DynamicListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Uses baseActivity with no null check.
        owner.baseActivity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            PayListResponse response = new Gson().fromJson(result, PayListResponse.class);
            if (response.getApi_code().equals("200")) {
                // Replaces the whole list; a reply without data leaves it null.
                owner.videoTopPayStatus.list = response.data;
                EventBus.getDefault().post(owner.videoTopPayStatus);
            } else {
                owner.baseActivity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            // The user sees a JSON error, and the raw reply is logged as well.
            owner.baseActivity.showJsonException();
            HttpHelper.getInstance(owner.application).logParseError(call, result);
        }
    }
}

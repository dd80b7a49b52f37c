/*
 * Parses the hobby tag response and appends the tags to the activity's hobbyList. It then posts
 * the activity's tagData on the EventBus so the page draws them. A network, API or parse failure
 * calls the matching error method on the activity.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.YXItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The hobby tags, with those the user chose marked; they go into the page's list before the page
 * is told to draw them.
 */
class HobbyListCallback extends HttpCallback {
    final SelfHobbyActivity activity;

    static class HobbyListResponse extends ResponseResult {
        ArrayList<YXItem> data;
    }

    HobbyListCallback(SelfHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            HobbyListResponse response = new Gson().fromJson(result, HobbyListResponse.class);
            if (response.getApi_code().equals("200")) {
                if (response.data != null) {
                    // Appends without clearing the list first.
                    activity.hobbyList.addAll(response.data);
                }
                // Posted even when data is null, so the page still redraws.
                EventBus.getDefault().post(activity.tagData);
            } else {
                activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            // Any exception ends here as a JSON error, including a null response or a null
            // api_code.
            activity.showJsonException();
        }
    }
}

package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Reply to saving or deleting a wan item: the server's message is shown, and on success the
 * room's list is asked for again.
 */
public class WanEditCallback extends HttpCallback {
    private final WanListManager manager;

    public WanEditCallback(WanListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ResponseResult response;
        try {
            response = new Gson().fromJson(result, ResponseResult.class);
        } catch (Exception e) {
            // A reply that is not valid JSON is dropped: no message and no refresh.
            return;
        }
        // Without an activity no message is shown, but a success still refreshes the list.
        if (manager.activity != null) {
            manager.activity.showError(response.getApi_msg());
        }
        // api_code is compared as the string "200".
        if ("200".equals(response.getApi_code())) {
            manager.refresh();
        }
    }
}

/*
 * Handles the invited users reply. On api_code 200 the page's shareRecords list is emptied and
 * refilled from data. Whatever the outcome (network failure, another code or a parse error), the
 * page's listData is posted on EventBus afterwards.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Replaces the invited users with the reply's list; the result is always posted so the page stops
 * its refresh.
 */
class ShareRecordListCallback extends HttpCallback {
    final MyTuiGuangDetailActivity activity;

    ShareRecordListCallback(MyTuiGuangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        EventBus.getDefault().post(activity.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            // A reply that parses to null throws at the next line. The empty catch keeps the old
            // list and falls through to the post.
            ListResponse response = new Gson().fromJson(result, ListResponse.class);
            if (response.getApi_code().equals("200")) {
                // The list is cleared before data is checked, so a 200 reply without data leaves
                // the list empty.
                activity.shareRecords.clear();
                if (response.data != null) {
                    activity.shareRecords.addAll(response.data);
                }
            }
        } catch (Exception e) {
        }
        EventBus.getDefault().post(activity.listData);
    }

    static class ListResponse extends ResponseResult {
        ArrayList<ShareRecordItem> data;
    }
}

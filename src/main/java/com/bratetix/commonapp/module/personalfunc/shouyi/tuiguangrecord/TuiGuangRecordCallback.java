/*
 * Handles the network reply for the promotion-earnings list and writes it into the activity's
 * shared records list. After a reply or a failure it sets whether pull-up paging stays enabled. It
 * then posts the activity's listData on EventBus so the activity can stop the indicators and
 * redraw.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class TuiGuangRecordCallback extends HttpCallback {

    private final TuiGuangShouyiRecordActivity activity;

    TuiGuangRecordCallback(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // 满页时才允许上拉加载更多
        if (activity.records.size() % activity.pageSize == 0 && activity.records.size() != 0) {
            activity.pullLayout.setCanPullFoot(true);
        } else {
            activity.pullLayout.setCanPullFoot(false);
        }

        // Posted on failure too, so the screen never stays stuck in a refresh or loading state.
        EventBus.getDefault().post(activity.listData);

    }

    @Override
    public void onSuccess(CallMessage message, String response) {

        try {

            Gson gson = new Gson();
            TuiGuangShouyiRecordResponse requestResponse = gson.fromJson(response, TuiGuangShouyiRecordResponse.class);
            // Only api_code "200" changes the list; any parse or data exception is swallowed,
            // which leaves the list as it was.
            if (requestResponse.getApi_code().equals("200")) {
                ArrayList<TuiGuangShouyiRecordItem> data = requestResponse.data;

                // Load mode 1 appends the new page; any other mode replaces the list, which also
                // drops a previous null placeholder.
                if (activity.loadMode != 1) {
                    activity.records.clear();
                }
                if ((data != null) & data.size() != 0) {
                    activity.records.addAll(data);
                }
            }
        } catch (Exception e) {
        }


        // 满页时才允许上拉加载更多
        if (activity.records.size() % activity.pageSize == 0 && activity.records.size() != 0) {
            activity.pullLayout.setCanPullFoot(true);
        } else {
            activity.pullLayout.setCanPullFoot(false);
        }

        EventBus.getDefault().post(activity.listData);
    }

}

/*
 * Fills the promotion page's totals from the statistics reply. The page receives its own
 * shareStatisticsData object on EventBus, so that object must exist before the reply arrives.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Copies the promotion totals of a "200" reply into the page's data and posts it.
 */
class ShareStatisticsCallback extends HttpCallback {
    final MyTuiGuangActivity activity;

    ShareStatisticsCallback(MyTuiGuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            StatisticsResponse response = new Gson().fromJson(result, StatisticsResponse.class);
            // Another code, a missing data block or a parse error posts nothing, so the previously
            // shown totals stay.
            if (response.getApi_code().equals("200") && response.data != null) {
                // Values are copied into the existing object rather than replacing it, so any
                // reference the page already holds sees the new totals.
                activity.shareStatisticsData.num = response.data.num;
                activity.shareStatisticsData.sum_money = response.data.sum_money;
                activity.shareStatisticsData.money_name = response.data.money_name;
                EventBus.getDefault().post(activity.shareStatisticsData);
            }
        } catch (Exception e) {
        }
    }

    static class StatisticsResponse extends ResponseResult {
        MyShareStatisticsData data;
    }
}

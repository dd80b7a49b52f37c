package com.bratetix.commonapp.module.personalfunc.livetime;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The live time of the queried range goes to the page's LiveTimeHistoryData, which is posted.
 */
class HistoryLiveTimeCallback extends HttpCallback {
    final HistoryLiveTimeActivity activity;

    HistoryLiveTimeCallback(HistoryLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        activity.dismissProgress();
        long time = LiveTimeResponse.parseTime(result);
        if (time < 0) {
            activity.showJsonException();
            return;
        }
        activity.historyData.time = time;
        EventBus.getDefault().post(activity.historyData);
    }
}

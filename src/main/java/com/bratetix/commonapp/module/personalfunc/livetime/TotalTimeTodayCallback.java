package com.bratetix.commonapp.module.personalfunc.livetime;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Today's live time goes to the page's LiveTimeData, which is posted.
 */
class TotalTimeTodayCallback extends HttpCallback {
    final MyLiveTimeActivity activity;

    TotalTimeTodayCallback(MyLiveTimeActivity activity) {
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
        activity.liveTimeData.time1 = time;
        EventBus.getDefault().post(activity.liveTimeData);
    }
}

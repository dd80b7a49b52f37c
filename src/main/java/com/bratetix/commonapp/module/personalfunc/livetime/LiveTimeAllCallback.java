package com.bratetix.commonapp.module.personalfunc.livetime;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The all-time live total goes to the page's LiveTimeData, which is posted.
 */
class LiveTimeAllCallback extends HttpCallback {
    final MyLiveTimeActivity activity;

    LiveTimeAllCallback(MyLiveTimeActivity activity) {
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
        activity.liveTimeData.time2 = time;
        EventBus.getDefault().post(activity.liveTimeData);
    }
}

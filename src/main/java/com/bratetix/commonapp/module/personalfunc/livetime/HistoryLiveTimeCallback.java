package com.bratetix.commonapp.module.personalfunc.livetime;

import org.greenrobot.eventbus.EventBus;

/**
 * The live time of the queried range goes to the page's LiveTimeHistoryData, which is posted.
 */
class HistoryLiveTimeCallback extends LiveTimeCallback<HistoryLiveTimeActivity> {

    HistoryLiveTimeCallback(HistoryLiveTimeActivity activity) {
        super(activity);
    }

    @Override
    void onTime(long time) {
        activity.historyData.time = time;
        // The same LiveTimeHistoryData object is posted each time; only its time changes.
        EventBus.getDefault().post(activity.historyData);
    }
}

package com.bratetix.commonapp.module.personalfunc.livetime;

import org.greenrobot.eventbus.EventBus;

/**
 * Today's live time goes to the page's LiveTimeData, which is posted.
 */
class TotalTimeTodayCallback extends LiveTimeCallback<MyLiveTimeActivity> {

    TotalTimeTodayCallback(MyLiveTimeActivity activity) {
        super(activity);
    }

    @Override
    void onTime(long time) {
        // Only time1 is set; time2 keeps the all-time value, so one posted object carries both.
        activity.liveTimeData.time1 = time;
        EventBus.getDefault().post(activity.liveTimeData);
    }
}

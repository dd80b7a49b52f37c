package com.bratetix.commonapp.module.personalfunc.livetime;

import org.greenrobot.eventbus.EventBus;

/**
 * The all-time live total goes to the page's LiveTimeData, which is posted.
 */
class LiveTimeAllCallback extends LiveTimeCallback<MyLiveTimeActivity> {

    LiveTimeAllCallback(MyLiveTimeActivity activity) {
        super(activity);
    }

    @Override
    void onTime(long time) {
        // Only time2 is set; time1 keeps the today value, so one posted object carries both.
        activity.liveTimeData.time2 = time;
        EventBus.getDefault().post(activity.liveTimeData);
    }
}

/*
 * Runnable that joins the OWT room named by the activity's roomInfo.rtcroom. It passes the cached
 * user number and null as the third argument.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTHelper;

class RtcPublishRunnable implements Runnable {
    final AudioPushActivity activity;

    RtcPublishRunnable(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().joinRoom(activity.roomInfo.rtcroom, activity.userCache.usernumber, null);
    }
}

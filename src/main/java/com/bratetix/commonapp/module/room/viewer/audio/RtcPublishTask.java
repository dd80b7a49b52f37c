/*
 * A Runnable that joins the OWT room given by the screen's roomInfo.rtcroom, passing the current
 * user number and a null third argument.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTHelper;

class RtcPublishTask implements Runnable {
    final AudioPullActivity activity;

    RtcPublishTask(AudioPullActivity pullActivity) {
        activity = pullActivity;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().joinRoom(activity.roomInfo.rtcroom, activity.userCache.usernumber, null);
    }
}

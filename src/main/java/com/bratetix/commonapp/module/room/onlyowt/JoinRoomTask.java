/*
 * Blocks its thread, checking the activity's responseReady flag every 500 ms and ignoring
 * interrupts. Once the flag is set, it joins the OWTHelper room with the activity's roomNumber and
 * the local user number.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.rtcowt.OWTHelper;

class JoinRoomTask implements Runnable {

    final VoiceCallActivity activity;

    JoinRoomTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.responseReady == false) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {

            }
        }
        OWTHelper.getInstance().joinRoom(activity.roomNumber, UserCache.getInstance().usernumber, null);
    }
}

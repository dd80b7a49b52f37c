/*
 * Counts ticks in the activity's lastFrameTime and restarts the Agora stream on the tick where the
 * count equals repushTime minus one while the room is live. For example, with repushTime 5 it
 * fires when the count is 4, before the increment.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class CountdownTask implements Runnable {

    final FullScreenPushActivity activity;

    CountdownTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.lastFrameTime == (activity.repushTime - 1)) {
            if (this.activity.isLiving) {
                activity.startAgoraStream();
            }
        }
        activity.lastFrameTime++;

    }
}

/*
 * A Runnable that starts an OWT publish on whatever thread runs it, with a listener that mutes
 * audio once publishing succeeds.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTHelper;

class PublishStarter implements Runnable {
    final AudioPullActivity activity;

    PublishStarter(AudioPullActivity pullActivity) {

        activity = pullActivity;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().publish(new PublishListener(this));

    }
}

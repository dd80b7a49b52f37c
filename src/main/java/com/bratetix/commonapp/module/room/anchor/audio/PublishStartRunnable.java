/*
 * Runnable that asks OWTHelper to publish and attaches a listener that mutes audio once publishing
 * succeeds.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTHelper;

class PublishStartRunnable implements Runnable {
    final AudioPushActivity activity;

    PublishStartRunnable(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().publish(new OwtPublishSuccessListener(this));
    }
}

/*
 * Hides the waiting indicator once publishing succeeds.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.rtcowt.OWTPublishListener;

/**
 * The own voice is published: the call is live.
 */
class StreamPublishListener extends OWTPublishListener {
    final StartStreamTask owner;

    StreamPublishListener(StartStreamTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SuccessInfo data) {
        super.onSuccess(data);
        // dismissProgress changes views, so it is posted with runOnUiThread whatever thread the
        // publish result arrives on.
        owner.activity.runOnUiThread(owner.activity::dismissProgress);
    }
}

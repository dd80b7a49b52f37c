/*
 * Mutes the shared OWT audio once a publish succeeds, after the superclass handling, so the new
 * stream starts out silent.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTHelper;
import com.bratetix.rtcowt.OWTPublishListener;

class PublishListener extends OWTPublishListener {
    final PublishStarter owner;

    PublishListener(PublishStarter publishStarter) {

        owner = publishStarter;
    }

    @Override
    public void onSuccess(SuccessInfo info) {
        super.onSuccess(info);
        OWTHelper.getInstance().setAudioMuted(true);
    }
}

/*
 * Publish listener whose success callback mutes local audio through OWTHelper. Publishing
 * therefore starts silent until something, such as the anchor mic toggle, unmutes it.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTHelper;
import com.bratetix.rtcowt.OWTPublishListener;

class OwtPublishSuccessListener extends OWTPublishListener {
    final PublishStartRunnable runnable;

    OwtPublishSuccessListener(final PublishStartRunnable runnable) {
        this.runnable = runnable;
    }


    @Override
    public void onSuccess(final SuccessInfo successInfo) {
        super.onSuccess(successInfo);
        OWTHelper.getInstance().setAudioMuted(true);
    }
}

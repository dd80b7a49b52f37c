/*
 * Publish listener that first runs the base onSuccess handling and then mutes audio on the
 * OWTHelper singleton, so a successful publish leaves the local audio muted.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTHelper;
import com.bratetix.rtcowt.OWTPublishListener;

class RoomPublishListener extends OWTPublishListener {

    final PublishStarter owner;

    RoomPublishListener(PublishStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SuccessInfo data) {
        super.onSuccess(data);
        OWTHelper.getInstance().setAudioMuted(true);
    }
}

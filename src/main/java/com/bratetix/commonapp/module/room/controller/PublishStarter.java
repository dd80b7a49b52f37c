/*
 * Runnable that starts publishing through the OWTHelper singleton, handing it a
 * RoomPublishListener that mutes audio once publishing succeeds.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.rtcowt.OWTHelper;

class PublishStarter implements Runnable {

    final RoomService owner;

    PublishStarter(RoomService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OWTHelper.getInstance().publish(new RoomPublishListener(this));
    }
}

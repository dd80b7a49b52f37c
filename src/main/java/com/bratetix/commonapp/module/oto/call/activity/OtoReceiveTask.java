package com.bratetix.commonapp.module.oto.call.activity;

class OtoReceiveTask implements Runnable {

    final OtoReceiveActivity activity;

    OtoReceiveTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted to show the room gift dialog later.
     */
    @Override
    public void run() {
        activity.showRoomGiftDialog();
    }
}

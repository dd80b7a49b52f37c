package com.bratetix.commonapp.module.room.onlyowt;

/**
 * The call room exists: the waiting indicator goes away.
 */
class JoinAfterCreateTask implements Runnable {
    final CreateRoomCallback owner;

    JoinAfterCreateTask(CreateRoomCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Must run on the UI thread, since dismissProgress is posted there elsewhere too.
        owner.activity.dismissProgress();
    }
}

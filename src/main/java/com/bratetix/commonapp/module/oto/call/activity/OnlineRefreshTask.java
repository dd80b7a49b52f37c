package com.bratetix.commonapp.module.oto.call.activity;

/**
 * Asks for the room's online list, to check that the other user is still in the call.
 */
class OnlineRefreshTask implements Runnable {
    final OtoReceiveActivity activity;

    OnlineRefreshTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run makes one request; any repeating is up to whoever schedules the task.
        activity.loadOnlineUsers();
    }
}

package com.bratetix.commonapp.module.oto.call.activity;

class OtoReceiveUserInfoTask implements Runnable {

    final OtoReceiveActivity activity;

    OtoReceiveUserInfoTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted to show the remote user's info on the activity.
     */
    @Override
    public void run() {
        activity.showRemoteUserInfo();
    }
}

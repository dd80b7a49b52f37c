/*
 * Runnable whose only action is calling refreshSelfAvatar on the held OtoCallActivity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoCallStartTask implements Runnable {

    final OtoCallActivity activity;

    OtoCallStartTask(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshSelfAvatar();
    }
}

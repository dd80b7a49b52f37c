/*
 * Runnable whose only action is calling refreshSmallCover on the held OtoCallActivity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoCallPauseTask implements Runnable {

    final OtoCallActivity activity;

    OtoCallPauseTask(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshSmallCover();
    }
}

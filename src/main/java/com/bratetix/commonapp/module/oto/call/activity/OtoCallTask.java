/*
 * Runnable whose only action is calling showRedPackSendDialog on the held OtoCallActivity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoCallTask implements Runnable {

    final OtoCallActivity activity;

    OtoCallTask(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRedPackSendDialog();
    }
}

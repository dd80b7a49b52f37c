/*
 * Wraps OtoReceiveActivity.updateAvatarViews in a Runnable so that it can be run later.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoReceiveRunnable implements Runnable {

    final OtoReceiveActivity activity;

    OtoReceiveRunnable(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateAvatarViews();
    }
}

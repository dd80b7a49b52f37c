package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;

/**
 * Tells the viewer that the pay show was paid.
 */
class PaySuccessRunnable implements Runnable {
    final FullScreenPullActivity activity;

    PaySuccessRunnable(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The text comes from resources, so it follows the device language.
        activity.showToast(activity.getResources().getString(R.string.payroom_pay_success));
    }
}

package com.bratetix.commonapp.module.room.anchor.audio;

/**
 * Closes the order-success tip a moment after it showed.
 */
class PaiDanDismissRunnable implements Runnable {
    final AudioPushActivity activity;

    PaiDanDismissRunnable(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog may be gone or never made; then there is nothing to close.
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
        }
    }
}

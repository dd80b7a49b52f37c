package com.bratetix.commonapp.module.yushang.activity;

/**
 * Runs on the main thread: starts the identity check the page asked for with its parameters.
 */
class BoaterCertiRunnable implements Runnable {
    final YXTH5Activity activity;

    BoaterCertiRunnable(YXTH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads pendingParams when it runs, not when it was created.
        activity.startIdentityVerify(activity.pendingParams);
    }
}

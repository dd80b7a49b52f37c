package com.bratetix.commonapp.module.main;

import com.bratetix.commonapp.module.versioncheck.AppUpdateManager;

/**
 * Start-up work of the main page off the main thread: asks the app service for a version check.
 */
class MainInitTask implements Runnable {
    /**
     * The activity field is not used by run.
     */
    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on a background thread; only the version-check request is made here.
        AppUpdateManager.postIdleStatus();
    }
}

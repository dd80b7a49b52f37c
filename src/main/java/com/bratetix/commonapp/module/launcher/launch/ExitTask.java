/*
 * Exits the app through App.exitApp(false). LauncherActivity posts it five seconds after showing
 * an error toast.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.application.App;

class ExitTask implements Runnable {
    final LauncherActivity activity;
    ExitTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getApp().exitApp(false);
    }
}

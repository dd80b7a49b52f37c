/*
 * Runs the blocking startup steps on the launcher's executor in a fixed order: metadata load, data
 * file write, pre-launch check. It then posts LaunchMainThread to resume configuration on the main
 * thread.
 */
package com.bratetix.commonapp.module.launcher.launch;

import org.greenrobot.eventbus.EventBus;

class PreLaunchTask implements Runnable {
    final LauncherActivity activity;
    PreLaunchTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadConfig();
        activity.copyDataFile();
        activity.runPreLaunchCheck();
        EventBus.getDefault().post(new LaunchMainThread());
    }
}

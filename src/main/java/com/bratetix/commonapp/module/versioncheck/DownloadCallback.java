/*
 * Handles the apk download events: progress becomes a whole percent that is posted only when it
 * changes, a saved file is handed to the manager, and a failure sets the shared version status to
 * 3 and posts it.
 */
package com.bratetix.commonapp.module.versioncheck;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the apk download progress, and tells the manager when the file is saved or the download
 * failed.
 */
class DownloadCallback extends HttpCallback {
    final AppUpdateManager outer;

    DownloadCallback(AppUpdateManager outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // An unknown or zero total would make the division fail, so such progress is skipped.
        if (total <= 0) {
            return;
        }
        // Example: 512 of 2048 bytes gives 51200 / 2048 = 25. The long product avoids int overflow
        // before the cast.
        int progress = (int) (current * 100 / total);
        if (progress != outer.apkLoadStatus.progress) {
            outer.apkLoadStatus.progress = progress;
            EventBus.getDefault().post(outer.apkLoadStatus);
        }
    }

    @Override
    public void onFileSaved(String path) {
        outer.onDownloadComplete();
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.versionStatus.status = 3;
        EventBus.getDefault().post(outer.versionStatus);
    }
}

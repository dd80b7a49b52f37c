/*
 * Formats the manager's getTotalFileSize result into its shared TempCacheSizeData and posts that
 * object on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Measures the two temp directories.
 */
class ScanTempCacheTask implements Runnable {
    final CacheSizeManager manager;

    ScanTempCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        // The total comes from the manager's getTotalFileSize and is formatted by its formatSize.
        manager.tempCacheSize.cacheSize = manager.formatSize(manager.getTotalFileSize());
        EventBus.getDefault().post(manager.tempCacheSize);
    }
}

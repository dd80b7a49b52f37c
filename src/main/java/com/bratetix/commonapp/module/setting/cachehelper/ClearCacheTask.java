/*
 * Runs on the manager's executor. It deletes the temp and temp cache directories, measures them
 * again with getTotalFileSize, and posts the manager's temp-cache data with the formatted size
 * through EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class ClearCacheTask implements Runnable {
    final CacheSizeManager manager;

    ClearCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(AppConfig.TEMP_DIR);
        FileUtil.deleteFile(AppConfig.TEMP_CACHE_DIR);
        long size = manager.getTotalFileSize();
        // tempCacheSize is created only by scanTempCache.
        manager.tempCacheSize.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.tempCacheSize);
    }
}

/*
 * Adds the sizes of the cache dir, data dir, temp dir and Glide disk cache, formats the sum once
 * and posts it.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Measures every cache the settings page offers to clear.
 */
class ScanAllCacheTask implements Runnable {
    final CacheSizeManager manager;

    ScanAllCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        // Summing before formatting gives one total string rather than four figures joined
        // together.
        manager.allCacheSize.cacheSize = manager.formatSize(manager.getCacheDirSize() + manager.getDataDirSize() + FileUtil.getFileSize(AppConfig.TEMP_DIR) + FileUtil.getFileSize(AppConfig.diskCacheDir));
        EventBus.getDefault().post(manager.allCacheSize);
    }
}

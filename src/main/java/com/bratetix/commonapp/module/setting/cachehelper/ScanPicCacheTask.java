/*
 * Measures the Glide disk cache, writes the formatted size into the manager's shared
 * PicCacheSizeData and posts that object on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Measures Glide's disk cache of pictures.
 */
class ScanPicCacheTask implements Runnable {
    final CacheSizeManager manager;

    ScanPicCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        // The object is reused, so a scan overwrites the figure left by any earlier clear or scan.
        manager.picCacheSize.cacheSize = manager.formatSize(FileUtil.getFileSize(AppConfig.diskCacheDir));
        EventBus.getDefault().post(manager.picCacheSize);
    }
}

package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Measures the cache directory (everything but the temp and data folders) and posts it as the
 * total when no total scan has run yet, otherwise as part of a fresh total.
 */
class ScanOtherCacheTask implements Runnable {
    final CacheSizeManager manager;

    ScanOtherCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        // allCacheSize is created on first use. Every run overwrites it with the cache directory's
        // size alone, replacing any earlier total.
        if (manager.allCacheSize == null) {
            manager.allCacheSize = new AllCacheSizeData();
        }
        manager.allCacheSize.cacheSize = manager.formatSize(manager.getCacheDirSize());
        EventBus.getDefault().post(manager.allCacheSize);
    }
}

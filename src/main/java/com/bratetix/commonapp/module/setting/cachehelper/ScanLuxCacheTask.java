package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Measures the data directory, where gift effects and other downloads are kept.
 */
class ScanLuxCacheTask implements Runnable {
    final CacheSizeManager manager;

    ScanLuxCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        // luxCacheSize is not created here and must exist before this runs.
        manager.luxCacheSize.cacheSize = manager.formatSize(manager.getDataDirSize());
        EventBus.getDefault().post(manager.luxCacheSize);
    }
}

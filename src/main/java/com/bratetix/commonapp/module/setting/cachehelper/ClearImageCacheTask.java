/*
 * Empties Glide's disk cache directory and then measures that same directory again. The remaining
 * size goes into the manager's shared PicCacheSizeData and is posted on EventBus, so subscribers
 * can refresh the shown figure.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import lib.util.FileUtil;

/**
 * Deletes Glide's disk cache of pictures, then measures it again and posts what remains.
 */
class ClearImageCacheTask implements Runnable {
    final CacheSizeManager manager;

    ClearImageCacheTask(CacheSizeManager cacheSizeManager) {
        this.manager = cacheSizeManager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(AppConfig.diskCacheDir);
        // A clear may run before any scan has created the holder, so one is made here.
        if (manager.picCacheSize == null) {
            manager.picCacheSize = new PicCacheSizeData();
        }
        // The figure is measured after deleting, so whatever could not be removed still counts.
        manager.picCacheSize.cacheSize = manager.formatSize(FileUtil.getFileSize(AppConfig.diskCacheDir));
        EventBus.getDefault().post(manager.picCacheSize);
    }
}

/*
 * Measures and clears the app's on-disk caches in the background and formats byte counts for
 * display. Each public scan or clear method lazily creates one shared cached thread pool and, for
 * most of them, the data object that method owns. It then submits a task that is handed this
 * manager, so the task can reach the package-private size helpers, the data fields and formatSize.
 * ClearCacheTask, for one, posts its data object through EventBus from the pool thread.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import android.app.Application;

import com.bratetix.commonbase.config.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.glide.cache.GlideCacheHelper;
import lib.util.FileUtil;
import lib.util.StringUtil;

public class CacheSizeManager {

    /**
     * Created on the first scan or clear call and shared by every later task; shutdown stops it.
     */
    private ExecutorService executor;
    /**
     * Each data object is created once by its scan method and then reused, so later runs overwrite
     * its fields instead of replacing it.
     */
    AllCacheSizeData allCacheSize;
    PicCacheSizeData picCacheSize;
    LuxCacheSizeData luxCacheSize;
    TempCacheSizeData tempCacheSize;

    private Application application;

    public CacheSizeManager(Application application) {
        this.application = application;
    }

    final long getCacheDirSize() {
        return FileUtil.getFileSize(AppConfig.CACHE_DIR);
    }

    final long getDataDirSize() {
        return FileUtil.getFileSize(AppConfig.DATA_DIR);
    }

    final long getTotalFileSize() {
        // Covers the same two directories ClearCacheTask deletes, so that task can report what
        // remains after clearing.
        return FileUtil.getFileSize(AppConfig.TEMP_DIR) + FileUtil.getFileSize(AppConfig.TEMP_CACHE_DIR);
    }

    public void scanTempCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (tempCacheSize == null) {
            tempCacheSize = new TempCacheSizeData();
        }
        executor.submit(new ScanTempCacheTask(this));
    }

    public void clearImageCache() {
        // Runs on the calling thread, before the background task is submitted.
        GlideCacheHelper.clearCache(application);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ClearImageCacheTask(this));
    }

    public void clearCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ClearCacheTask(this));
    }

    public void shutdown() {
        if (executor != null) {
            // shutdownNow also interrupts running tasks and drops queued ones.
            executor.shutdown();
            executor.shutdownNow();
        }
    }

    public void scanAllCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (allCacheSize == null) {
            allCacheSize = new AllCacheSizeData();
        }
        executor.submit(new ScanAllCacheTask(this));
    }

    public void scanLuxCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (luxCacheSize == null) {
            luxCacheSize = new LuxCacheSizeData();
        }
        executor.submit(new ScanLuxCacheTask(this));
    }

    public void scanPicCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (picCacheSize == null) {
            picCacheSize = new PicCacheSizeData();
        }
        executor.submit(new ScanPicCacheTask(this));
    }

    public void scanOtherCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ScanOtherCacheTask(this));
    }

    final String formatSize(long size) {
        float value;
        String unit;
        // Thresholds are strict, so exactly 1048576 bytes formats as 1024 with suffix K, while
        // 1536 bytes gives 1.5 with suffix K; the number goes through StringUtil with the pattern
        // 0.00.
        if (size > 1073741824) {
            value = size / 1073741824f;
            unit = "G";
        } else if (size > 1048576) {
            value = size / 1048576f;
            unit = "M";
        } else {
            value = size / 1024f;
            unit = "K";
        }
        return StringUtil.formatDecimal(value, "0.00") + unit;
    }
}

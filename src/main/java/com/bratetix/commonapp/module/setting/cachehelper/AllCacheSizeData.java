package com.bratetix.commonapp.module.setting.cachehelper;

/**
 * Formatted size of the all cache, posted when a scan ends.
 */
public class AllCacheSizeData {
    /**
     * Display text, not bytes, null until a scan sets it.
     */
    public String cacheSize;
}

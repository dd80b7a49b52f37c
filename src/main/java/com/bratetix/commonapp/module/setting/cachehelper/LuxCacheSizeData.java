package com.bratetix.commonapp.module.setting.cachehelper;

/**
 * Formatted size of the lux cache, posted when a scan ends.
 */
public class LuxCacheSizeData {
    /**
     * Display text, not bytes, null until a scan sets it.
     */
    public String cacheSize;
}

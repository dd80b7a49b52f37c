package com.bratetix.commonapp.module.setting.cachehelper;

/**
 * Formatted size of the temp cache, posted when a scan ends.
 */
public class TempCacheSizeData {
    /**
     * Display text, not bytes, null until a scan sets it.
     */
    public String cacheSize;
}

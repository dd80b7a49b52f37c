package com.bratetix.commonapp.module.setting.cachehelper;

/**
 * Formatted size of the pic cache, posted when a scan ends.
 */
public class PicCacheSizeData {
    /**
     * Display text, not bytes, null until a scan sets it.
     */
    public String cacheSize;
}

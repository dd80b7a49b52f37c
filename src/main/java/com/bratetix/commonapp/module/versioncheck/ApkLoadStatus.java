package com.bratetix.commonapp.module.versioncheck;

/**
 * Download progress of the new apk, in percent.
 */
public class ApkLoadStatus {
    /**
     * 0 to 100, posted only when the whole percent changes.
     */
    public int progress;
}

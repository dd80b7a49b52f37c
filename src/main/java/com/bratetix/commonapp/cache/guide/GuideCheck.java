/*
 * Loads and saves the guide flags as one JSON object under GUIDECHECK.
 */
package com.bratetix.commonapp.cache.guide;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * Which first-use guides have been shown.
 */
public class GuideCheck implements Serializable {
    public boolean hotGuided;

    public static GuideCheck getCache(Application application) {
        GuideCheck cache = JsonPrefs.read(application, "GUIDECHECK", GuideCheck.class);
        // Nothing stored, or text that does not parse, gives a fresh object with every flag false.
        return cache == null ? new GuideCheck() : cache;
    }

    public static void saveCache(Application application, GuideCheck cache) {
        JsonPrefs.write(application, "GUIDECHECK", cache);
    }
}

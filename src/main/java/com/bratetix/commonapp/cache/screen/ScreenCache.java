/*
 * Measures the display once and reuses that ScreenCache for the rest of the process.
 */
package com.bratetix.commonapp.cache.screen;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, taken from the display on first use.
 */
public class ScreenCache {
    private static ScreenCache cache;

    public int screenWidth;
    public int screenHeight;

    public static ScreenCache getCache(Application application) {
        // The size is set only here, so a later rotation or resize does not change the stored
        // width and height.
        if (cache == null) {
            DisplayMetrics dm = application.getResources().getDisplayMetrics();
            ScreenCache c = new ScreenCache();
            c.screenWidth = dm.widthPixels;
            c.screenHeight = dm.heightPixels;
            cache = c;
        }
        return cache;
    }
}

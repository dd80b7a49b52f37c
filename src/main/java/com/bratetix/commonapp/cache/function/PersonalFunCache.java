package com.bratetix.commonapp.cache.function;

import android.app.Application;
import android.content.Context;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.DateUtil;

/**
 * The personal centre's function list as last loaded, and per function the update time the user
 * has already seen (for the red dot).
 */
public class PersonalFunCache implements Serializable {
    /**
     * A list older than this is loaded again.
     */
    private static final long REFRESH_MS = 10 * 60 * 1000;

    public ArrayList<FunctionItem> cacheFunctions;
    public ArrayList<FunctionItem> cacheFunctions_top;
    /**
     * Milliseconds on the DateUtil.getCurrentMS clock.
     */
    public long cacheTime;

    /**
     * Null when no list is stored yet.
     */
    public static PersonalFunCache getCache(Application application) {
        return JsonPrefs.read(application, "PERSONALFUNCACHE", PersonalFunCache.class);
    }

    public static void saveCache(Application application, PersonalFunCache cache) {
        JsonPrefs.write(application, "PERSONALFUNCACHE", cache);
    }

    public boolean needRefresh() {
        // With cacheTime 0 (never loaded) this is always true. A list saved 600001 ms ago, just
        // over 10 minutes, is due for a reload.
        return DateUtil.getCurrentMS() - cacheTime > REFRESH_MS;
    }

    /**
     * The update time of the function (by tag) the user last opened; 0 when never opened.
     */
    public static long getUpTime(Application application, FunctionItem item) {
        // Keyed by tag, so functions that share a tag share one seen time.
        return application.getSharedPreferences("PERSONALFUNUPTIME", Context.MODE_PRIVATE).getLong(item.tag, 0);
    }

    /**
     * Marks the function's current update time as seen; an update time that is not a number is
     * not stored.
     */
    public static void saveUpTime(Application application, FunctionItem item) {
        try {
            // update_time must be a whole number. "12.5", "" or null is dropped, and the seen time
            // stored before stays.
            long time = Long.parseLong(item.update_time);
            // Stored apart from the list file, so saving a new list does not reset what was seen.
            application.getSharedPreferences("PERSONALFUNUPTIME", Context.MODE_PRIVATE).edit().putLong(item.tag, time).commit();
        } catch (Exception e) {
        }
    }
}

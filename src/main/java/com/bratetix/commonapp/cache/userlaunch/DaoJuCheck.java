package com.bratetix.commonapp.cache.userlaunch;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Whether to warn about props (daoju) that are about to expire. The user can turn the warning off
 * for the current day; on a new day it is on again.
 */
public class DaoJuCheck implements Serializable {
    /**
     * Starts on, so a fresh object or one read with no stored flag warns.
     */
    public boolean checkToday = true;
    public String day;

    public static DaoJuCheck getCache(Application application) {
        // Nothing stored yields a new object with the warning on and day null.
        DaoJuCheck cache = JsonPrefs.read(application, "DAOJUCHECK", DaoJuCheck.class);
        return cache == null ? new DaoJuCheck() : cache;
    }

    public static void saveCache(Application application, DaoJuCheck cache) {
        JsonPrefs.write(application, "DAOJUCHECK", cache);
    }

    /**
     * Local date as eight digits, year then month then day. Locale.US keeps the digits ASCII
     * whatever the device locale is.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Called before each check: a choice made on an earlier day no longer holds.
     */
    public void onCheck() {
        String now = today();
        // day is null on a fresh object, so the first check always turns the warning on and stamps
        // the day.
        if (!now.equals(day)) {
            checkToday = true;
            day = now;
        }
    }

    public boolean needCheck() {
        return checkToday;
    }

    /**
     * false: no more warnings today.
     */
    public void checkToday(boolean check) {
        checkToday = check;
        // Stamping the day lets onCheck turn the warning back on once the date changes.
        day = today();
    }
}

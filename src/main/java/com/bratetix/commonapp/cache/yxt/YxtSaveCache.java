/*
 * Stores and reads two timestamps as longs in private SharedPreferences, one for notices and one
 * for guides. Each value has its own preferences file, and the file name is also used as the key
 * inside that file. The getters return 0 both when nothing has been saved and when 0 was saved.
 */
package com.bratetix.commonapp.cache.yxt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class YxtSaveCache implements Serializable {

    public static void saveNoticeLastTime(Application app, long time) {
        // The same string names both the file and the key, so getNoticeLastTime must use exactly
        // this string or it reads a different entry.
        String PREFERENCES_NAME = "last_query_time_notice";
        SharedPreferences mPreferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(PREFERENCES_NAME, time);
            // commit writes synchronously on the calling thread and its boolean result is not
            // checked; any exception during the edit is caught, so saving never throws to the
            // caller.
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static long getNoticeLastTime(Application app) {
        String PREFERENCES_NAME = "last_query_time_notice";
        SharedPreferences mPreferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The default of 0 is returned when the key is absent.
        return mPreferences.getLong(PREFERENCES_NAME, 0);
    }

    public static void saveGuideLastTime(Application app, long time) {
        String PREFERENCES_NAME = "last_query_time_guide";
        SharedPreferences mPreferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putLong(PREFERENCES_NAME, time);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static long getGuideLastTime(Application app) {
        // This string must match the one in saveGuideLastTime for the two methods to share a
        // value.
        String PREFERENCES_NAME = "last_query_time_guide";
        SharedPreferences mPreferences = app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return mPreferences.getLong(PREFERENCES_NAME, 0);
    }
}

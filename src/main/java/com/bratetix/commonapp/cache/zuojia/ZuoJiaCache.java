/*
 * Saves and reads the list of mount groups through JsonPrefs under the key ZUOJIACACHE, using the
 * same key for both calls.
 */
package com.bratetix.commonapp.cache.zuojia;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The mount (zuojia) catalogue as last loaded; null when none is stored.
 */
public class ZuoJiaCache {

    public static ArrayList<HorseGroup> getCache(Application application) {
        // The anonymous TypeToken subclass carries the full ArrayList<HorseGroup> type, which a
        // plain ArrayList class literal loses to erasure.
        return JsonPrefs.read(application, "ZUOJIACACHE", new TypeToken<ArrayList<HorseGroup>>() {
        }.getType());
    }

    public static void saveCache(Application application, ArrayList<HorseGroup> groups) {
        JsonPrefs.write(application, "ZUOJIACACHE", groups);
    }
}

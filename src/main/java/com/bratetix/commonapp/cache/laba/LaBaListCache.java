package com.bratetix.commonapp.cache.laba;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The last loudspeaker (laba) messages, kept so the hall shows them before new ones arrive; null
 * when none are stored.
 */
public class LaBaListCache {

    public static ArrayList<LaBaItemData> getCache(Application application) {
        return JsonPrefs.read(application, "LABALISTCACHE", new TypeToken<ArrayList<LaBaItemData>>() {
        }.getType());
    }

    public static void saveCache(Application application, ArrayList<LaBaItemData> items) {
        // Replaces the whole stored list. Nothing here limits its length; the caller decides how
        // many items are kept.
        JsonPrefs.write(application, "LABALISTCACHE", items);
    }
}

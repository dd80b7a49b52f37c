/*
 * Saves and reads the start-up image list through JsonPrefs under the key WELCOMEIMGCACHE, using
 * the same key for both calls.
 */
package com.bratetix.commonapp.cache.welcome;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The welcome images shown at start; saving null clears them.
 */
public class WelcomeImgCache {

    public static ArrayList<ImgItem> getCache(Application application) {
        // The anonymous TypeToken subclass carries the full ArrayList<ImgItem> type, which a plain
        // ArrayList class literal loses to erasure.
        return JsonPrefs.read(application, "WELCOMEIMGCACHE", new TypeToken<ArrayList<ImgItem>>() {
        }.getType());
    }

    public static void saveCache(Application application, ArrayList<ImgItem> imgs) {
        JsonPrefs.write(application, "WELCOMEIMGCACHE", imgs);
    }
}

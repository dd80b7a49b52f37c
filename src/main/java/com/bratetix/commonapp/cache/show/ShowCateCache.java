package com.bratetix.commonapp.cache.show;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The show categories (room tags) as last loaded; null when none are stored.
 */
public class ShowCateCache {

    public static ArrayList<TagItem> getCateCache(Application application) {
        // Null both when nothing is stored and when the stored text does not parse.
        return JsonPrefs.read(application, "SHOWCATECACHE", new TypeToken<ArrayList<TagItem>>() {
        }.getType());
    }

    public static void saveCateCache(Application application, ArrayList<TagItem> tags) {
        JsonPrefs.write(application, "SHOWCATECACHE", tags);
    }
}

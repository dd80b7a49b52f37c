package com.bratetix.commonapp.module.dynamic.cache;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.tag.TagItem;

/**
 * The post category last chosen, offered first when the user publishes again.
 */
public class YSCateCache {

    /**
     * Null when none was chosen yet.
     */
    public static TagItem getCache(Application application) {
        // Read and write use the same key; renaming it loses the saved choice.
        return JsonPrefs.read(application, "YSCATECACHE", TagItem.class);
    }

    public static void saveCache(Application application, TagItem item) {
        JsonPrefs.write(application, "YSCATECACHE", item);
    }
}

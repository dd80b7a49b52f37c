/*
 * Stores the gift list and the gift category list as JSON through JsonPrefs, each under its own
 * preferences file and key. Nothing is kept in memory, so every get parses the stored text again.
 */
package com.bratetix.commonapp.cache.gift;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The gift catalogue and its categories as last loaded; null until a load has stored them.
 */
public class GiftCache {

    public static ArrayList<Gift> getGiftCache(Application application) {
        return JsonPrefs.read(application, "GIFTCACHE", new TypeToken<ArrayList<Gift>>() {
        }.getType());
    }

    public static void saveGiftCache(Application application, ArrayList<Gift> gifts) {
        // Passing null stores an empty string, after which getGiftCache returns null again.
        JsonPrefs.write(application, "GIFTCACHE", gifts);
    }

    public static ArrayList<GiftCateItem> getCateCache(Application application) {
        return JsonPrefs.read(application, "GIFTCATECACHE", new TypeToken<ArrayList<GiftCateItem>>() {
        }.getType());
    }

    public static void saveCateCache(Application application, ArrayList<GiftCateItem> cates) {
        JsonPrefs.write(application, "GIFTCATECACHE", cates);
    }
}

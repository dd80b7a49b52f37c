package com.bratetix.commonbase.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps a cache object as JSON in a preferences file of the same name as its key.
 */
public class CachePrefs {

    /**
     * Null when nothing is stored or the stored text does not parse.
     */
    public static <T> T read(Context context, String key, Class<T> type) {
        // Each key gets its own preferences file, and the value sits under the same key inside it.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        String json = sp.getString(key, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // commit writes synchronously, so the calling thread waits for the file.
        sp.edit().putString(key, new Gson().toJson(value)).commit();
    }
}

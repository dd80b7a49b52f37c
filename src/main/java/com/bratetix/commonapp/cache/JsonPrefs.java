package com.bratetix.commonapp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import lib.util.StringUtil;

/**
 * Keeps one value as JSON in a preferences file under a key of the same name, as the caches do.
 */
public class JsonPrefs {

    /**
     * Null when nothing is stored or the stored text does not parse.
     */
    public static <T> T read(Context context, String name, Type type) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The value is kept in a file named after its key, one value per file. A missing value
        // reads as empty.
        String str = sp.getString(name, "");
        if (StringUtil.isEmptyOrNull(str)) {
            return null;
        }
        // Any parse failure, including a type mismatch, gives null instead of an exception.
        try {
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes synchronously; null clears the stored value.
     */
    public static void write(Context context, String name, Object value) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // commit() blocks until the value is written, so a read right after sees it. Null is
        // stored as "", which read returns as null.
        sp.edit().putString(name, value == null ? "" : new Gson().toJson(value)).commit();
    }
}

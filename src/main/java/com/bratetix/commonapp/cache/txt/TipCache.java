/*
 * Stores the tip texts and the room marquee notice with its link as one JSON object under
 * TIPCACHE.
 */
package com.bratetix.commonapp.cache.txt;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * Tip texts from the config and the marquee notice shown in rooms.
 */
public class TipCache implements Serializable {
    public String home_tip;
    public String app_launch_tip;
    public String room_marquee_msg;
    public String room_marquee_msg_url;

    public static TipCache getCache(Application application) {
        // Nothing stored, or text that does not parse, gives an object whose texts are all null,
        // so callers must handle null.
        TipCache cache = JsonPrefs.read(application, "TIPCACHE", TipCache.class);
        return cache == null ? new TipCache() : cache;
    }

    public static void saveCache(Application application, TipCache cache) {
        JsonPrefs.write(application, "TIPCACHE", cache);
    }
}

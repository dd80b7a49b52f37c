/*
 * Persists the id of the last system message and its read flag as one JSON object under
 * MESSAGECACHE.
 */
package com.bratetix.commonapp.cache.message;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * The newest system message seen and whether it has been read.
 */
public class MessageCache implements Serializable {
    public String lastsysid;
    /**
     * Defaults to true, so a fresh or unparsable cache reports the message as read.
     */
    public boolean lastsysisread = true;

    public static MessageCache getCache(Application application) {
        MessageCache cache = JsonPrefs.read(application, "MESSAGECACHE", MessageCache.class);
        return cache == null ? new MessageCache() : cache;
    }

    public static void saveCache(Application application, MessageCache cache) {
        JsonPrefs.write(application, "MESSAGECACHE", cache);
    }
}

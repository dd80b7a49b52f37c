package com.bratetix.commonapp.cache.channel;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * Install channel of the app (user source U, agent and store), sent with every request.
 */
public class ChannelCache implements Serializable {
    public String U;
    public String AGENT;
    public String STORE_PLAT;
    public String secret;

    /**
     * Nothing stored yields an empty cache.
     */
    public static ChannelCache getCache(Application application) {
        ChannelCache cache = JsonPrefs.read(application, "CHANNELCACHE", ChannelCache.class);
        // Never null, so callers can read fields at once. Fields that were never stored stay null.
        return cache == null ? new ChannelCache() : cache;
    }

    public static void saveCache(Application application, ChannelCache cache) {
        // Replaces all fields at once. A null cache clears the stored value.
        JsonPrefs.write(application, "CHANNELCACHE", cache);
    }
}

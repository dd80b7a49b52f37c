package com.bratetix.commonapp.cache.host;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

/**
 * Server addresses from the remote config and the bundled channel file. ApiUrls.loadHosts and
 * MetadataLoader read them, so storing a host here points the app at that server.
 */
public class HostCache implements Serializable {
    public String api_host;
    public String img_host;
    public String list_host;
    public String websocket_host;
    public String websocket_1v1;
    public String websocket_yuyin;
    public String websocket_secret;
    public String rtc_url;
    public String im_host;
    public String room_share_address;
    public String gamehallurl;

    /**
     * Nothing stored yields an empty cache.
     */
    public static HostCache getCache(Application application) {
        HostCache cache = JsonPrefs.read(application, "HOSTCACHE", HostCache.class);
        // Every host is null on an empty cache, so callers need their own fallback.
        return cache == null ? new HostCache() : cache;
    }

    public static void saveCache(Application application, HostCache cache) {
        // The whole object is replaced, so fields left null in cache are cleared in storage.
        JsonPrefs.write(application, "HOSTCACHE", cache);
    }
}

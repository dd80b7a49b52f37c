package com.bratetix.commonbase.cache;

import android.content.Context;

import com.bratetix.commonbase.config.AppConstants;

import java.io.Serializable;

/**
 * App keys of the sharing and sign-in providers, from the server config.
 */
public class ShareCache implements Serializable {
    /**
     * Gson maps these by field name, so renaming one drops its stored value.
     */
    public String QQ_APP_ID;
    public String QQ_APP_sec;
    public String WEIXIN_APP_ID;
    public String WEIXIN_APP_sec;
    public String SINA_APP_ID;
    public String SINA_APP_sec;
    public String SINA_REDICT_URL;

    /**
     * Nothing stored yields an empty cache.
     */
    public static ShareCache getCache(Context context) {
        ShareCache cache = CachePrefs.read(context, AppConstants.SHARE_KEY_CACHE, ShareCache.class);
        // Never null; in an empty cache every key is null.
        return cache == null ? new ShareCache() : cache;
    }

    public static void saveCache(Context context, ShareCache cache) {
        CachePrefs.write(context, AppConstants.SHARE_KEY_CACHE, cache);
    }
}

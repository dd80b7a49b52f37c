package com.bratetix.commonapp.api;

import com.bratetix.commonbase.config.UrlBuilder;

/**
 * Host switch and URL helpers. With flagWf on, ApiUrls.loadHosts uses the staging hosts instead of
 * the ones stored in HostCache.
 */
public class UrlConfig extends BaseConfig {
    /**
     * Off by default. ApiUrls.loadHosts reads it to choose between staging hosts and HostCache.
     */
    public static boolean flagWf;

    public static String appendToken(String url, String token) {
        return UrlBuilder.appendToken(url, token);
    }

    public static String getAvatarUrl(String uid) {
        return ApiUrls.getAvatarUrl(uid, null);
    }
}

package com.bratetix.commonapp.config;

import com.bratetix.commonapp.api.ApiUrls;

/**
 * The API and room hosts as ApiUrls holds them when this class is first used (after the host
 * settings have been loaded).
 */
public class NetConfig {
    /**
     * Copied once when the class initialises; later changes to the ApiUrls hosts are not seen
     * here.
     */
    public static String baseUrl = ApiUrls.WEB_HOST;
    public static String roomServer = ApiUrls.WS_HOST;

    public static String getImageUrl(String url) {
        return ApiUrls.getImgUrl(url);
    }
}

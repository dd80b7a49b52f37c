/*
 * Reads channel and host settings from a bundled JSON asset, merges them into the channel and host
 * caches loaded for the application, and saves both caches back. The user id in the channel cache
 * is kept unless it is empty or one of the placeholder values, in which case it is filled from a
 * requested id or from the asset's APP_U field. Call setSecret before loadMetaData so its secret
 * can serve as the fallback when the cache has none. After loading, a non-empty cached host
 * replaces the global web host.
 */
package com.bratetix.commonapp.init.meta;

import android.app.Activity;
import android.util.Log;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.channel.ChannelCache;
import com.bratetix.commonapp.cache.host.HostCache;

import java.io.IOException;
import java.io.InputStream;

import lib.appu.AppURequester;
import lib.util.DataTransUtil;
import lib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MetadataLoader {

    private static final String TAG = "MetadataHelper";
    private String secret;
    private ChannelCache channelCache;
    private HostCache hostCache;
    private Activity activity;

    public MetadataLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads channelCache, so it is only usable once loadMetaData has assigned it. Returns true for
     * an empty or null U and for the exact strings "100" and "1000"; any other value counts as
     * resolved.
     */
    private boolean isUnresolved() {
        boolean isUnresolved = StringUtil.isEmptyOrNull(channelCache.U);
        isUnresolved = "100".equals(channelCache.U) ? true : isUnresolved;
        isUnresolved = "1000".equals(channelCache.U) ? true : isUnresolved;
        return isUnresolved;
    }

    public void setSecret(String secret) {

        this.secret = secret;
    }

    public void loadMetaData() {
        // A missing cache is replaced by a fresh object so the fields below can be written without
        // null checks.
        channelCache = ChannelCache.getCache(activity.getApplication());
        if (channelCache == null) {
            channelCache = new ChannelCache();
        }
        hostCache = HostCache.getCache(activity.getApplication());
        if (hostCache == null) {
            hostCache = new HostCache();
        }
        try {
            InputStream open = activity.getAssets().open("jusi_qudao.txt");
            String input = DataTransUtil.Input2String(open);
            try {

                JSONObject json = new JSONObject(input);
                String host = json.optString("HOST");
                // Asset fields only overwrite cached values when non-empty, so a missing key keeps
                // what the cache already holds.
                if (!StringUtil.isEmptyOrNull(host)) {
                    hostCache.api_host = host;
                }
                String agent = json.optString("APP_AGENT");
                if (!StringUtil.isEmptyOrNull(agent)) {
                    channelCache.AGENT = agent;
                }
                String platform = json.optString("APP_PLATFORM");
                if (!StringUtil.isEmptyOrNull(platform)) {
                    channelCache.STORE_PLAT = platform;
                }
                if (StringUtil.isEmptyOrNull("")) {
                    if (isUnresolved()) {
                        String app_u = json.optString("APP_U");
                        channelCache.U = app_u;
                    }
                } else {
                    if (isUnresolved()) {
                        // A secret already in the cache wins over the one passed to setSecret; a
                        // non-empty result is written back so later loads find it.
                        String app_secret = channelCache.secret;
                        if (StringUtil.isEmptyOrNull(app_secret)) {
                            app_secret = secret;
                        }
                        if (!StringUtil.isEmptyOrNull(app_secret)) {
                            channelCache.secret = app_secret;
                        }
                        Log.d(TAG, "getMetaData: app key =  app secret = ");
                        channelCache.U = AppURequester.requestUserId(App.getApp(), "", app_secret);
                    }

                    // If the request still leaves U empty or a placeholder, the asset's APP_U is
                    // used as the last resort.
                    if (isUnresolved()) {//还是没拿到
                        String app_u = json.optString("APP_U");
                        channelCache.U = app_u;
                    }
                }
                // Both caches are saved only when the asset parsed as JSON; a parse failure leaves
                // the stored caches untouched.
                ChannelCache.saveCache(activity.getApplication(), channelCache);
                HostCache.saveCache(activity.getApplication(), hostCache);
            } catch (JSONException e) {
            }
            open.close();
        } catch (IOException e) {
        }
        // Runs even when the asset could not be read, so a host saved by an earlier run still
        // becomes the web host.
        if (!StringUtil.isEmptyOrNull(hostCache.api_host)) {
            ApiUrls.WEB_HOST = hostCache.api_host;
        }
    }
}

/*
 * Gives Glide's call loader a GET call per image URL through HttpHelper's newGetCall, passing a
 * null HttpCallback.
 */
package com.bratetix.commonapp.util;

import com.bratetix.commonapp.application.App;

import lib.glide.GlideCallLoader;
import lib.okhttp.simple.HttpCallback;

import okhttp3.Call;

final class GlideCallFetcherAlt extends GlideCallLoader.CallProvider {
    @Override
    public Call newCall(String url) {
        return HttpHelper.getInstance(App.getApp()).newGetCall(url, (HttpCallback) null);
    }
}

/*
 * Turns the reply to a cloud music request into the loader's shared result object and posts that
 * object on the default EventBus. The list is set to null when the request fails, when the api
 * code is not "200", or when the body cannot be parsed, so subscribers see an empty result in each
 * of those cases.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.music.MusicListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 云歌单回调
 */
class CloudListCallback extends HttpCallback {
    final CloudListLoader loader;

    CloudListCallback(CloudListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        // The loader reuses one result object across requests, so the list is cleared here;
        // otherwise the previous reply's items would be posted again.
        loader.result.list = null;
        EventBus.getDefault().post(loader.result);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        super.onSuccess(callMessage, s);
        try {
            MusicListResponse response = new Gson().fromJson(s, MusicListResponse.class);
            if (response.getApi_code().equals("200")) {
                loader.result.list = response.data;
            } else {
                loader.result.list = null;
            }
        } catch (Exception e) {
            loader.result.list = null;
            HttpHelper.getInstance(loader.application).logParseError(callMessage, s);
        }

        EventBus.getDefault().post(loader.result);
    }
}

/*
 * Handles the about list request and always posts the loader's shared AboutDetailData, filled or
 * nulled. The body is parsed with Gson, and only an api_code of "200" keeps the data; every other
 * outcome leaves list null for subscribers.
 */
package com.bratetix.commonapp.module.setting.about;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the loader's AboutDetailData from the about page list and posts it on every outcome.
 */
class AboutDetailCallback extends HttpCallback {
    final AboutDataLoader loader;

    AboutDetailCallback(AboutDataLoader loader) {
        this.loader = loader;
    }

    /**
     * Wraps the standard result fields with the data array of about rows.
     */
    static class AboutListResponse extends ResponseResult {
        ArrayList<AboutItem> data;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        loader.data.list = null;
        // The same instance owned by the loader is posted each time, so subscribers see its latest
        // list.
        EventBus.getDefault().post(loader.data);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            AboutListResponse response = new Gson().fromJson(result, AboutListResponse.class);
            // For example, api_code "500" gives null even when data was sent.
            loader.data.list = "200".equals(response.getApi_code()) ? response.data : null;
        } catch (Exception e) {
            // Malformed JSON lands here, and so does an empty body, because Gson then returns null
            // and response.getApi_code() throws.
            loader.data.list = null;
        }
        EventBus.getDefault().post(loader.data);
    }
}

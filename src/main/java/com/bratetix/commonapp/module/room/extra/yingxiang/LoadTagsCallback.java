/*
 * Parses the tag-list reply by hand with JSONObject and maps the data array to YXItem objects with
 * Gson. It then hands them to AddZhuBoTagActivity through the activity's shared tags list and an
 * EventBus post.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The anchor's impression tags: the "data" items of a "200" reply fill the page's list, then
 * TagListData tells the page to draw them.
 */
public class LoadTagsCallback extends HttpCallback {
    private final AddZhuBoTagActivity activity;

    public LoadTagsCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // A reply whose api_code is not 200, or that has no data array, is logged and changes
            // nothing.
            if (!"200".equals(obj.optString("api_code")) || obj.optJSONArray("data") == null) {
                HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
                return;
            }
            ArrayList<YXItem> list = new Gson().fromJson(obj.optJSONArray("data").toString(),
                    new TypeToken<ArrayList<YXItem>>() {
                    }.getType());
            // Appends to the activity's list without clearing it first.
            activity.tags.addAll(list);
            EventBus.getDefault().post(activity.tagListData);
        } catch (Exception e) {
            HttpHelper.getInstance(activity.getApplication()).logParseError(callMessage, result);
        }
    }
}

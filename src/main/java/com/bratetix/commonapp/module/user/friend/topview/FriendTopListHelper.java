/*
 * Builds one of three top lists from local resources, turns it into JSON with Gson and parses it
 * straight back, marks each item selected according to its default-on flag, and posts the result
 * on the default EventBus. The three public load methods differ only in which FriendTopData2
 * builder supplies the response. A non-"200" API code, an empty or null list, or any exception
 * while parsing all fall back to loading the default list.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.FriendTopData2;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class FriendTopListHelper {

    public static final String TAG = "FriendTopListHelper";
    private Application application;
    private Activity activity;
    /**
     * One holder is reused for every post, so subscribers always receive the same object with its
     * items list replaced.
     */
    private FriendTopData topData;

    public FriendTopListHelper(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
        topData = new FriendTopData();
    }

    private String buildDefaultJson() {
        Gson gson = new Gson();
        // Resources come from the activity, so the activity passed to the constructor must be
        // non-null before any load call.
        FriendTopListResponse response = FriendTopData2.buildFanFavTopList(activity.getResources());
        return gson.toJson(response);
    }

    private String buildWeekJson() {
        Gson gson = new Gson();
        FriendTopListResponse response = FriendTopData2.buildFavTopList(activity.getResources());
        return gson.toJson(response);
    }

    private String buildMonthJson() {
        Gson gson = new Gson();
        FriendTopListResponse response = FriendTopData2.buildFanShouhuTopList(activity.getResources());
        return gson.toJson(response);
    }

    // Used whenever a list is invalid or empty
    private void fallbackToDefault() {
        loadDefaultTop();
    }

    // ==================== 加载方法 ====================

    public void loadWeekTop() {
        handleResponse(buildWeekJson());
    }

    public void loadMonthTop() {
        handleResponse(buildMonthJson());
    }

    public void loadDefaultTop() {
        handleResponse(buildDefaultJson());
    }

    // Parses the list, marks default-on items as selected and posts the result
    private void handleResponse(String json) {
        try {
            Log.d(TAG, json);

            FriendTopListResponse response = new Gson().fromJson(json, FriendTopListResponse.class);

            // A null API code throws here and ends up in the catch block below, which also falls
            // back to the default list.
            if (response.getApi_code().equals("200")) {

                ArrayList<FriendTopItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    for (FriendTopItem topItem : list) {
                        // Selection is reset from the default-on flag on every load, so any
                        // earlier selected state on these items is overwritten.
                        if (topItem.isDefaultOn()) {
                            topItem.selected = true;
                        } else {
                            topItem.selected = false;
                        }
                    }
                    // The parsed list is stored before posting, so subscribers read the new items
                    // from the posted holder.
                    topData.items = list;
                    EventBus.getDefault().post(topData);
                } else {
                    fallbackToDefault();
                }
            } else {
                fallbackToDefault();
            }
        } catch (Exception e) {
            fallbackToDefault();
        }
    }


}

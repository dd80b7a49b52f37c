package com.bratetix.commonapp.module.rank.topview;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the ranking tabs of the rank page and posts them as RankTopData; the tab the server marks
 * default-on is the selected one.
 */
public class RankTopPresenter extends HttpCallback {
    private final Application application;
    private final Activity activity;

    public RankTopPresenter(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void loadTopList() {
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/rankinglist/top?", null, this);
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        post(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        ArrayList<RankTopItem> items = null;
        try {
            RankTopListResponse response = new Gson().fromJson(result, RankTopListResponse.class);
            if ("200".equals(response.getApi_code())) {
                items = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(call, result);
        }
        post(items);
    }

    private void post(ArrayList<RankTopItem> items) {
        RankTopData data = new RankTopData();
        data.items = items == null ? new ArrayList<RankTopItem>() : items;
        for (RankTopItem item : data.items) {
            item.selected = item.isDefaultOn();
        }
        EventBus.getDefault().post(data);
    }
}

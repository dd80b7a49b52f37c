/*
 * Fetches the horse list and buys horses over HTTP, saving each successfully parsed list to
 * ZuoJiaCache. loadHorseList and buyHorse store the caller's activity in a shared field that the
 * callbacks later use to show errors, so that activity is the one notified when the reply arrives.
 * refresh fetches on the calling thread and then posts notifyData. buyResult is created on the
 * first purchase, and the same instance is posted for every later successful buy.
 */
package com.bratetix.commonapp.module.zuojia;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseListResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class ZuoJiaManager {
    Application application;

    BaseActivity activity;

    ZuoJiaNotifyData notifyData;
    ZuoJiaBuyResult buyResult;

    public ZuoJiaManager(Application app) {
        this.application = app;
        notifyData = new ZuoJiaNotifyData();
    }

    /**
     * Each call posts a fresh query object and leaves the manager's own state untouched.
     */
    public static void requestQuery() {
        ZuoJiaQueryData data = new ZuoJiaQueryData();
        EventBus.getDefault().post(data);
    }

    private void syncHorseList() {
        // Blocks until the reply arrives; a null result skips parsing and caching entirely.
        ExecuteResponse executeResponse = HttpHelper.getInstance(application).getSync(ApiUrls.WEB_HOST + "v5/horse/list?", (RequestParam) null, new ZuoJiaSyncCallback(this));
        if (executeResponse != null) {
            String jsonStr = null;
            try {
                // An IOException while reading the body leaves jsonStr null, so nothing is parsed
                // or cached.
                jsonStr = executeResponse.body().string();
            } catch (IOException e) {
            }
            if (jsonStr != null) {
                // No activity is passed, so a parse error is only reported and never shown to the
                // user.
                parseHorseList(executeResponse.getCall(), null, jsonStr);
            }
        }

    }

    public void refresh() {
        syncHorseList();
        // The event is posted whether or not the sync succeeded, because refresh does not check
        // the result of syncHorseList.
        EventBus.getDefault().post(notifyData);
    }

    public void loadHorseList(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/horse/list?", null, new ZuoJiaListCallback(this));
    }

    /**
     * Returns null for a non-"200" code or a parse failure. A "200" reply with no data returns an
     * empty list and caches it.
     */
    ArrayList<HorseGroup> parseHorseList(CallMessage call, BaseActivity activity, String result) {
        ArrayList<HorseGroup> mslist = null;
        try {
            HorseListResponse responseResult = new Gson().fromJson(result, HorseListResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                mslist = responseResult.data;
                if (mslist == null) {
                    mslist = new ArrayList<>();
                }
                ZuoJiaCache.saveCache(application, mslist);

            }
        } catch (Exception e) {
            if (activity != null) {
                activity.showParseError();
            }
            HttpHelper.getInstance(application).reportParseError(call, result);
        }
        return mslist;
    }

    public void buyHorse(BaseActivity activity, String bb_id, String horse_id) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new ZuoJiaBuyResult();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.put("bb_id", bb_id);
        // horse_id becomes part of the path, e.g. id 7 gives "v5/horse/buy/7?", while bb_id
        // travels as a request parameter.
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/horse/buy/" + horse_id + "?", param, new ZuoJiaBuyCallback(this));
    }


}

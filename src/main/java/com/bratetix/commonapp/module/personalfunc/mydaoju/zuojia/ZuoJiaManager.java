/*
 * Issues the network calls for the horse list and for buying, activating and deactivating an
 * entry. It also holds the state its callbacks read back: the Application for HttpHelper, the
 * caller's activity for progress and toasts, and reusable MyZuoJiaListData and ActiveZuoJiaData
 * objects that are posted on EventBus. Each action call overwrites activity, and activation calls
 * overwrite activeData, so concurrent requests share these fields and their callbacks see the most
 * recent values.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

public class ZuoJiaManager {
    Application application;
    MyZuoJiaListData listData;
    BaseActivity activity;
    ActiveZuoJiaData activeData;

    public ZuoJiaManager(Application application) {
        this.application = application;
    }

    /**
     * The list holder is created once and reused, so each HorseListCallback posts the same object
     * carrying a new list.
     */
    public void loadList() {
        if (listData == null) {
            listData = new MyZuoJiaListData();
        }
        HttpHelper.getInstance(application).requestAsync(ApiUrls.WEB_HOST + "v5/users/horse?", null, new HorseListCallback(this));
    }

    /**
     * Blocking counterpart to loadList: fetches the same URL on the calling thread and returns the
     * data array on api_code "200". It returns null if there is no response, the body cannot be
     * read or parsed, or the code is anything else.
     */
    public ArrayList<MyHorseItem> fetchHorses() {
        ExecuteResponse response = HttpHelper.getInstance(application).getSync(ApiUrls.WEB_HOST + "v5/users/horse?",
                (RequestParam) null, (HttpCallback) null);
        if (response != null) {
            String str = null;
            try {
                str = response.body().string();
            } catch (IOException e) {
            }
            try {
                Gson gson = new Gson();
                MyHorseResponse myHorseResponse = gson.fromJson(str, MyHorseResponse.class);
                if (myHorseResponse.getApi_code().equals("200")) {
                    return myHorseResponse.data;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The activity is stored so BuyCallback can close the progress opened here and show the
     * result; the id becomes part of the request path.
     */
    public void buyHorse(BaseActivity activity, String zuojiaid) {
        this.activity = activity;
        activity.showWaitProgress();
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        HttpHelper.getInstance(application).requestAsync(ApiUrls.WEB_HOST + "v5/horse/buy/" + zuojiaid + "?", param, new BuyCallback(this));

    }

    public void activateHorse(BaseActivity activity, String zuojiaid) {
        if (activeData == null) {
            activeData = new ActiveZuoJiaData();
        }
        // The id is stored before the request, so the callback posts the id that was asked about.
        activeData.zuojiaid = zuojiaid;
        this.activity = activity;
        activity.showWaitProgress();
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        HttpHelper.getInstance(application).requestAsync(ApiUrls.WEB_HOST + "v5/users/horse/active/" + zuojiaid + "?", param, new ActivateCallback(this));

    }

    public void deactivateHorse(BaseActivity activity, String zuojiaid) {
        if (activeData == null) {
            activeData = new ActiveZuoJiaData();
        }
        activeData.zuojiaid = zuojiaid;
        this.activity = activity;
        activity.showWaitProgress();
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // Unlike activation, deactivation calls a separate endpoint, passing an action name and
        // sending the id as a carid parameter instead of in the path.
        param.setAction("carunactive");
        param.add("carid", zuojiaid);
        HttpHelper.getInstance(application).requestAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", param, new DeactivateCallback(this));

    }

}

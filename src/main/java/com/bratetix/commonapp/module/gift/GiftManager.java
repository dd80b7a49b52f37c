/*
 * Keeps gift categories and the gift catalogue cached, and fetches the gifts one user has
 * received. refreshAll fetches the categories and then the full list, reading each result in the
 * same call. It saves any non-empty list through GiftCache and then posts notifyData. loadMyGifts
 * instead sends an asynchronous request, and GiftListCallback writes its reply into photoData.
 */
package com.bratetix.commonapp.module.gift;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.bratetix.commonapp.pojo.gift.GiftCateResponse;
import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class GiftManager {

    Application app;
    /**
     * Created on the first loadMyGifts call and reused after that. GiftListCallback fills and
     * posts this same instance.
     */
    UserGiftPhotoData photoData;
    private GiftNotifyData notifyData;

    public GiftManager(Application application) {
        this.app = application;
        notifyData = new GiftNotifyData();
    }

    private void loadGifts() {
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", "0");
        // Asks for page 0 with up to 1000 entries in a single call. Nothing beyond that page is
        // fetched here.
        param.add("num", "1000");
        GiftAllCallback callback = new GiftAllCallback(this);
        ExecuteResponse executeResponse = HttpHelper.getClient(app).getSync(ApiUrls.WEB_HOST + "v5/gift/list?", param, callback);
        String response = null;
        if (executeResponse != null) {
            try {
                // If reading the body fails, response stays null, so parsing and logging are both
                // skipped.
                response = executeResponse.body().string();
            } catch (IOException e) {
            }
            if (response != null) {
                try {
                    GiftListResponse response1 = new Gson().fromJson(response, GiftListResponse.class);
                    if (response1.getApi_code().equals("200")) {
                        ArrayList<Gift> gifts = response1.data;
                        // An empty or missing list is not saved, so this call leaves the cache
                        // untouched.
                        if (!ListUtil.isEmptyOrNull(gifts)) {
                            GiftCache.saveGiftCache(app, gifts);
                        }
                    }
                } catch (Exception e) {
                    HttpHelper.getClient(app).logParseError(executeResponse.getCall(), response);
                }
            }
        }
    }

    private void loadGiftCategories() {
        // The categories request takes no parameters. null is cast so that the RequestParam
        // overload of getSync is chosen.
        ExecuteResponse executeResponse = HttpHelper.getClient(app).getSync(ApiUrls.WEB_HOST + "v5/gift/cate?", (RequestParam) null, new GiftCateCallback(this));
        String response = null;
        if (executeResponse != null) {
            try {
                response = executeResponse.body().string();
            } catch (IOException e) {
            }
            if (response != null) {
                try {
                    GiftCateResponse response1 = new Gson().fromJson(response, GiftCateResponse.class);
                    if (response1.getApi_code().equals("200")) {
                        ArrayList<GiftCateItem> gifts = response1.data;
                        if (!ListUtil.isEmptyOrNull(gifts)) {
                            GiftCache.saveCateCache(app, gifts);
                        }
                    }
                } catch (Exception e) {
                    HttpHelper.getClient(app).logParseError(executeResponse.getCall(), response);
                }
            }
        }
    }

    /**
     * 通知上层查询礼物
     */
    public static void notifyQuery() {
        // Posts a fresh GiftQueryData with no fields set.
        GiftQueryData data = new GiftQueryData();
        EventBus.getDefault().post(data);
    }

    /**
     * Categories load first, then gifts. notifyData is posted even if either load failed, and
     * because both read their results in the same call, the post comes only after both have
     * finished.
     */
    public void refreshAll() {
        loadGiftCategories();
        loadGifts();
        EventBus.getDefault().post(notifyData);
    }

    public void loadMyGifts(String userid) {
        if (photoData == null) {
            photoData = new UserGiftPhotoData();
        }
        // Set before the request so that the posted photoData names its user. A later call for
        // another user overwrites it on the same shared instance.
        photoData.userid = userid;
        RequestParam param = new HttpClient.ActionParam();
        param.add("userid", userid);
        HttpHelper.getClient(app).getAsync(ApiUrls.WEB_HOST + "v5/mygift/list?", param, new GiftListCallback(this));
    }

}

/*
 * Builds paged requests to the skill user list endpoint in hot, new, near and filtered variants.
 * Each load method updates the event state and calls postRequest, which copies that state into a
 * fresh loader handed to SkillUserLoadCallback. A request therefore keeps the list type it started
 * with, even if another load changes it. The static helpers turn a loaded list size into a page
 * number or a more-pages flag.
 */
package com.bratetix.commonapp.module.skilluser;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.skilluser.types.SkillFilterParams;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonapp.pojo.user.skill.SkillUserListresponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Each request's result is posted on EventBus as SkillUserListData or SkillFilterListData. The
 * filter event object is reused across calls; each request posts its own list event object.
 */
public class SkillUserLoader {
    private Application application;
    /**
     * type records which list was requested: 0 hot, 1 new, 2 near. The fragment compares it with
     * its tab index.
     */
    private SkillUserListData listData;
    private SkillFilterListData filterData;

    public SkillUserLoader(Application application) {
        this.application = application;
    }

    public void loadNewList(int page, int pageSize) {
        if (listData == null) {
            listData = new SkillUserListData();
        }
        listData.type = 1;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        // page and pageSize go out as the page and num query values, here and in the other load
        // methods.
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(pageSize));
        params.put("type", "new");
        postRequest(ApiUrls.WEB_HOST + "v5/skill/showlist?", params);
    }

    public void loadHotList(int page, int pageSize) {
        if (listData == null) {
            listData = new SkillUserListData();
        }
        listData.type = 0;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(pageSize));
        params.put("type", "hot");
        postRequest(ApiUrls.WEB_HOST + "v5/skill/showlist?", params);
    }

    public static int countPages(ArrayList<SkillUserItem> items, int pageSize) {
        return countPagesWithOffset(items, pageSize, 0);
    }

    /**
     * Uses integer division: 250 items with pageSize 100 and offset 0 give page 2. An empty or
     * null list returns 0 without dividing; otherwise pageSize must be non-zero.
     */
    public static int countPagesWithOffset(ArrayList<SkillUserItem> items, int pageSize, int offset) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return (items.size() + offset) / pageSize;
    }

    public void loadNearList(int page, int pageSize, String city) {
        if (listData == null) {
            listData = new SkillUserListData();
        }
        listData.type = 2;
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(pageSize));
        params.put("type", "near");
        // city is sent only when it is non-empty.
        if (!StringUtil.isEmptyOrNull(city)) {
            params.put("city", city);
        }
        postRequest(ApiUrls.WEB_HOST + "v5/skill/showlist?", params);
    }

    /**
     * Each filter field is sent only when non-empty, so a null filterParams sends just page and
     * num. No type value is sent, and listData keeps its last type.
     */
    public void loadFilteredList(int page, int pageSize, SkillFilterParams filterParams) {
        if (filterData == null) {
            filterData = new SkillFilterListData();
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(pageSize));
        if (filterParams != null) {
            if (!StringUtil.isEmptyOrNull(filterParams.skill_type)) {
                params.put("skill_type", filterParams.skill_type);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.city)) {
                params.put("city", filterParams.city);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.price_min)) {
                params.put("price_min", filterParams.price_min);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.price_max)) {
                params.put("price_max", filterParams.price_max);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.gender)) {
                params.put("gender", filterParams.gender);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.ordertype)) {
                params.put("ordertype", filterParams.ordertype);
            }
        }
        postRequest(ApiUrls.WEB_HOST + "v5/skill/showlist?", params);
    }

    private void postRequest(String url, HttpClient.ActionParam params) {
        // Once listData exists, every request carries a new SkillUserListData with the current
        // type, while filterData is shared by reference. After a filtered load, list requests
        // therefore also carry the filter event, and a filtered request carries a list event
        // whenever listData exists.
        SkillUserLoader requestLoader = new SkillUserLoader(application);
        if (listData != null) {
            requestLoader.listData = new SkillUserListData();
            requestLoader.listData.type = listData.type;
        }
        requestLoader.filterData = filterData;
        HttpHelper.getInstance(application).getAsync(
                url,
                params,
                new SkillUserLoadCallback(requestLoader));
    }

    ArrayList<SkillUserItem> parseResponse(CallMessage message, String apiResponse) {
        ArrayList<SkillUserItem> result = null;
        try {
            Gson gson = new Gson();
            SkillUserListresponse response = gson.fromJson(apiResponse, SkillUserListresponse.class);
            // Returns response.data only when api_code equals "200"; any other code gives null. An
            // exception from parsing or from the code check is logged and also gives null.
            if (response.getApi_code().equals("200")) {
                result = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).logParseError(message, apiResponse);
        }
        return result;
    }

    /**
     * 分发加载结果到列表数据对象并通过 EventBus 推送
     */
    final void dispatchList(ArrayList<SkillUserItem> list) {
        // Each event object present receives the same list and is posted, so one request can post
        // both event kinds.
        if (listData != null) {
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
        if (filterData != null) {
            filterData.list = list;
            EventBus.getDefault().post(filterData);
        }
    }

    /**
     * True when size plus offset is an exact multiple of pageSize: with pageSize 100, 200 items
     * give true and 150 give false. An empty or null list gives false, and a last page that
     * happens to be full also gives true.
     */
    public static boolean hasMorePagesWithOffset(ArrayList<SkillUserItem> items, int pageSize, int offset) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return (items.size() + offset) % pageSize == 0;
    }

    public static boolean hasMorePages(ArrayList<SkillUserItem> items, int pageSize) {
        return hasMorePagesWithOffset(items, pageSize, 0);
    }
}

/*
 * Builds and sends the two shop requests, one for the paged list and one for a purchase. It also
 * keeps the state their callbacks read back: listData for ChengWeiListCallback, and activity with
 * buyResult for ChengWeiBuyCallback. Its static helpers do the page arithmetic that the fragment
 * and ChengWeiListHelper use.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.shop.fragment.chengwei.buy.TietiaoBuyResult;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class ChengWeiDataLoader {
    Application application;
    ChengWeiListData listData;
    private int listKey;

    /**
     * Integer division drops a partial page. 250 items with pageSize 102 give 2, and 102 items
     * plus a trailing null marker give 103 / 102 = 1. An empty list gives 0; otherwise pageSize
     * must be nonzero.
     */
    public static int countPages(ArrayList<ChengWeiItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / pageSize;
    }

    /**
     * True only for a nonzero exact multiple: 204 items with pageSize 102 give true, 205 give
     * false and an empty list gives false.
     */
    public static boolean isFullPage(ArrayList<ChengWeiItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return items.size() % pageSize == 0;
    }

    public ChengWeiDataLoader(Application application) {
        this.application = application;
    }

    public void setListKey(int listKey) {
        this.listKey = listKey;
    }

    public void requestList(int page, int pageSize) {
        if (listData == null) {
            listData = new ChengWeiListData();
        }
        // listData is created once and reused, so every list reply is posted as the same object.
        // It is tagged with listKey, which stays 0 unless setListKey was called.
        listData.hashCode = listKey;
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/tietiao/list?", param, new ChengWeiListCallback(this));
    }

    public void buyTietiao(BaseActivity activity, String chengWeiHaoId, String giftId) {
        // A later buy call replaces activity before an earlier reply arrives, and that reply then
        // uses the newer activity.
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new TietiaoBuyResult();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", giftId);
        param.add("tousernumber", chengWeiHaoId);
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/tietiao/buy?", param, new ChengWeiBuyCallback(this));
    }

    BaseActivity activity;
    TietiaoBuyResult buyResult;
}

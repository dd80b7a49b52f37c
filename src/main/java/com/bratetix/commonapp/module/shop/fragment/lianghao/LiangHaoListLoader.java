/*
 * Sends lianghao list and purchase requests to the web API and hands results to subscribers
 * through EventBus. loadList chooses the keyword search endpoint or the filter endpoint; both send
 * through postRequest with a ListCallback bound to this loader. One LiangHaoListData object is
 * created on the first list request and then reused: parseList copies pay types into it, and
 * setListData sets its list and posts it. buyLiangHao stores the calling activity and a reusable
 * result object, which BuyCallback reads when the reply arrives.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.LiangHaoBuyResult;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoListResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class LiangHaoListLoader {
    /**
     * Used to get the shared HttpHelper for every request and for parse-error handling.
     */
    Application application;
    /**
     * activity and buyResult stay null until buyLiangHao sets them; BuyCallback reads both.
     */
    BaseActivity activity;
    LiangHaoBuyResult buyResult;
    private LiangHaoListData listData;


    public LiangHaoListLoader(Application application) {
        this.application = application;
    }

    /**
     * Integer division of the loaded count by the page size; for example, 25 items with size 12
     * give 2. A null or empty list gives 0. size must be non-zero whenever the list is non-empty.
     */
    public static int pageCount(ArrayList<LianghaoItem> listData, int size) {
        if (ListUtil.isEmptyOrNull(listData)) {
            return 0;
        }
        int s = listData.size() / size;
        return s;
    }

    /**
     * 获取靓号列表，查询条件不为空时按关键词搜索
     *
     * @param page      页码
     * @param size      每页数量
     * @param digit     位数
     * @param price     价格区间
     * @param sort      排序方式
     * @param condition 查询条件
     */
    public void loadList(int page,
                         int size,
                         String digit,
                         String price,
                         String sort,
                         String condition) {
        // An empty or null condition means filter mode. Otherwise the keyword search is used, and
        // digit, price and sort are not sent.
        if (StringUtil.isEmptyOrNull(condition)) {
            requestByFilters(page, size, digit, price, sort);
        } else {
            requestSearch(page, size, condition);
        }
    }

    // 按筛选条件请求 v5/haoma/list
    private void requestByFilters(int page,
                                  int size,
                                  String digit,
                                  String price,
                                  String sort) {
        // Creates the shared event object before the first request, so parseList and setListData
        // have somewhere to write.
        if (listData == null) {
            listData = new LiangHaoListData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", String.valueOf(page));
        actionParam.add("num", String.valueOf(size));

        // Optional filters are sent only when non-empty, while page and num are always sent.
        if (!StringUtil.isEmptyOrNull(digit)) {
            actionParam.add("digit", digit);
        }

        if (!StringUtil.isEmptyOrNull(price)) {
            actionParam.add("price", price);
        }

        if (!StringUtil.isEmptyOrNull(sort)) {
            actionParam.add("sort", sort);
        }
        postRequest(ApiUrls.WEB_HOST + "v5/haoma/list?", actionParam);
    }

    // 按关键词搜索靓号 v5/search
    private void requestSearch(int page, int size, String condition) {
        if (listData == null) {
            listData = new LiangHaoListData();
        }
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.add("page", String.valueOf(page));
        actionParam.add("num", String.valueOf(size));
        actionParam.add("condition", condition);
        actionParam.add("type", "haoma");

        postRequest(ApiUrls.WEB_HOST + "v5/search?", actionParam);
    }

    private void postRequest(String url, HttpClient.ActionParam actionParam) {
        HttpHelper.getInstance(application).postAsync(url, actionParam, new ListCallback(this));
    }

    final void setListData(ArrayList<LianghaoItem> list) {
        // Does nothing until a list request has created listData. The same object is posted every
        // time, so a subscriber reading it later sees whatever the newest reply wrote.
        if (listData != null) {
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
    }

    ArrayList<LianghaoItem> parseList(CallMessage callMessage, String responseInfo) {
        try {
            LianghaoListResponse responseResult = new Gson().fromJson(responseInfo, LianghaoListResponse.class);
            // Only code "200" yields a list. Other codes return null without any report, and an
            // exception, such as one from a null response, goes to handleParseError and also
            // returns null.
            if (responseResult.getApi_code().equals("200")) {
                ArrayList<LianghaoItem> listData = responseResult.data;
                if (this.listData != null) {
                    this.listData.androidalitype = responseResult.androidalitype;
                    this.listData.androidwxtype = responseResult.androidwxtype;
                }
                return listData;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleParseError(callMessage, responseInfo);

        }
        return null;
    }

    /**
     * True when the list is non-empty and its size is an exact multiple of size; for example, 24
     * items with size 12 give true, and 25 give false.
     */
    public static boolean hasFullPage(ArrayList<LianghaoItem> haomaLists, int size) {
        if (ListUtil.isEmptyOrNull(haomaLists)) {
            return false;
        }
        int s = haomaLists.size() % size;
        return s == 0;
    }

    // 购买靓号
    public void buyLiangHao(BaseActivity activity, String bb_id, String haoid) {
        // Stored so BuyCallback can report on this activity; a second purchase before the first
        // reply replaces it. buyResult is created once and reused for every purchase.
        this.activity = activity;
        if (this.buyResult == null) {
            this.buyResult = new LiangHaoBuyResult();
        }

        RequestParam actionParam = new HttpClient.ActionParam();
        actionParam.add("bb_id", bb_id);

        // haoid goes into the URL path, and bb_id goes into the posted parameters.
        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "v5/haoma/buy/" + haoid + "?", actionParam, new BuyCallback(this));
    }
}

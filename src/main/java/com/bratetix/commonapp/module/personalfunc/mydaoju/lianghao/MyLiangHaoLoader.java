/*
 * Issues the lianghao network requests and holds the state their callbacks read: the application
 * for HttpHelper, the activity for progress and toasts, and the list and activation event objects.
 * loadList, activate and renew are asynchronous and finish in MyLiangHaoListCallback,
 * ActivateCallback and RenewCallback. fetchList sends the same list request through getSync and
 * returns the parsed data directly. The event objects are reused for every request, so each new
 * result overwrites the previous one.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class MyLiangHaoLoader {
    Application application;
    BaseActivity activity;
    MyLiangHaoListData listData;
    ActiveLiangHaoData activeData;

    public MyLiangHaoLoader(Application application) {
        this.application = application;
    }

    public void loadList() {
        // Created once and reused, so MyLiangHaoListCallback always fills and posts the same
        // instance.
        if (listData == null) {
            listData = new MyLiangHaoListData();
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/users/haoma?", null, new MyLiangHaoListCallback(this));
    }

    public ArrayList<MyLiangHaoItem> fetchList() {
        ExecuteResponse executeResponse = HttpHelper.getInstance(application).getSync(ApiUrls.WEB_HOST + "v5/users/haoma?", (RequestParam) null, (HttpCallback) null);
        // Returns null when there is no response, the body cannot be read, parsing throws or the
        // code is not 200. An unreadable body leaves result null, which then ends in the null
        // return as well.
        if (executeResponse != null) {
            String result = null;
            try {
                result = executeResponse.body().string();
            } catch (IOException e) {
            }
            try {
                MyLiangHaoResponse response = new Gson().fromJson(result, MyLiangHaoResponse.class);
                if (response.getApi_code().equals("200")) {
                    return response.data;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    public void activate(BaseActivity activity, String liangHaoId) {
        if (activeData == null) {
            activeData = new ActiveLiangHaoData();
        }
        // The id is stored before the request is sent, so ActivateCallback can post it once the
        // server answers 200.
        activeData.lianghaoid = liangHaoId;
        // Overwritten on each call; callbacks report to whichever activity started the latest
        // activate or renew.
        this.activity = activity;
        this.activity.showWaitProgress();

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/users/haoma/active/" + liangHaoId + "?", param, new ActivateCallback(this));
    }

    public void renew(BaseActivity activity, String liangHaoId) {
        this.activity = activity;
        this.activity.showWaitProgress();

        HttpClient.ActionParam param = new HttpClient.ActionParam();
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/haoma/renew/" + liangHaoId + "?", param, new RenewCallback(this));
    }

    /**
     * For example, 24 items with pageSize 12 gives 24 % 12 == 0, so true; 13 items gives false; an
     * empty or null list gives false. A pageSize of 0 throws ArithmeticException for a non-empty
     * list.
     */
    public static boolean isPageAligned(ArrayList<MyLiangHaoItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        if (list.size() % pageSize == 0) {
            return true;
        }
        return false;
    }

    /**
     * Integer division drops a partial page: 25 items with pageSize 12 gives 2, and an empty or
     * null list gives 0.
     */
    public static int countPages(ArrayList<MyLiangHaoItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }
}

/*
 * Sends the guard-list and guard-purchase requests and holds the state their callbacks read back:
 * the application, the last calling activity and one reused result object of each kind.
 * ShouHuListCallback writes into listData and posts it. ShouHuBuyCallback posts buyResult and
 * reports through activity. loadGuardList and buyGuard create their result object before the
 * request goes out, so the callback can rely on it.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ShouHuRequester {
    public Application application;
    ShouHuBuyResult buyResult;
    /**
     * Set by each buyGuard call. The buy callback reports to the most recent caller.
     */
    BaseActivity activity;
    ShouHuBuyListData listData;


    public ShouHuRequester(Application application) {
        this.application = application;
    }


    /**
     * Reuses one listData for every load, so each posted event is the same object with fresh
     * fields.
     */
    public void loadGuardList(String roomNumber) {
        if (listData == null) {
            listData = new ShouHuBuyListData();
        }

        RequestParam params = new HttpClient.ActionParam();
        // The number given is sent as roomnumber.
        params.add("roomnumber", roomNumber);

        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/vip/guard?", params, new ShouHuListCallback(this));
    }

    public void buyGuard(BaseActivity activity, String userid, String shouhuid, String type) {
        buyGuard(activity, userid, shouhuid, type, null);
    }

    /**
     * userid goes out as guard_userid and the item id as type. Empty inroom or type values are
     * left out of the request.
     */
    public void buyGuard(BaseActivity activity, String userid, String shouhuid, String type, String inroom) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new ShouHuBuyResult();
        }

        RequestParam params = new HttpClient.ActionParam();
        params.add("guard_userid", userid);
        params.add("type", shouhuid);
        if (!StringUtil.isEmptyOrNull(inroom)) {
            params.add("inroom", inroom);
        }

        if (!StringUtil.isEmptyOrNull(type)) {
            params.add("guard", type);
        }

        // The wait dialog opens before the request. ShouHuBuyCallback closes it on both success
        // and failure.
        this.activity.showWaitProgress();
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "ajax/buy_guard.php?", params, new ShouHuBuyCallback(this));
    }


}

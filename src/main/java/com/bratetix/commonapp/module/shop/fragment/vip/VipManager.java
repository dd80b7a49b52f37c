/*
 * Starts the VIP list and purchase requests and holds the state their callbacks read: listData for
 * the list, and activity with buyResult for a purchase. Results come back as EventBus events
 * rather than return values. One listData and one buyResult object are reused across calls, so
 * subscribers receive the same instance each time.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.VipBuyResult;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

public class VipManager {

    public Application application;

    VipListData listData;
    BaseActivity activity;

    VipBuyResult buyResult;

    public VipManager(Application application) {
        this.application = application;
    }

    /**
     * listData is created before the request because VipListCallback writes into it, and it is
     * reused on later loads.
     */
    public void loadVipList() {
        if (listData == null) {
            listData = new VipListData();
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/vip/list?", null, new VipListCallback(this));
    }

    /**
     * activity is set first so VipBuyCallback can report errors to it; type becomes part of the
     * URL path and bbId is sent as bb_id.
     */
    public void buyVip(BaseActivity activity, String bbId, String type) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new VipBuyResult();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.add("bb_id", bbId);
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/vip/buy/" + type + "?", param, new VipBuyCallback(this));
    }
}

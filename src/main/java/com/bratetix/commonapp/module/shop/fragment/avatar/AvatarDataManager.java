/*
 * Sends the avatar-frame list and purchase requests and keeps the state their callbacks read back:
 * the application for HttpHelper, a reused AvatarListData that list replies fill and post, a
 * reused AvatarBuyResult, and the activity for purchase errors. Its static helpers turn an item
 * count into paging decisions.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.shop.fragment.avatar.buy.AvatarBuyResult;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class AvatarDataManager {
    private int pageSize;
    Application application;
    AvatarListData listData;

    AvatarBuyResult buyResult;
    BaseActivity activity;

    public AvatarDataManager(Application application) {
        this.application = application;
    }

    /**
     * Integer division: with pageSize 102, 204 items give 2 and 150 give 1, and 102 items plus a
     * footer null (103) give 1. A pageSize of 0 throws ArithmeticException.
     */
    public static int countPages(ArrayList<AvatarItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return 0;
        }
        return items.size() / pageSize;
    }

    /**
     * True only for a non-empty list that is an exact multiple of pageSize, e.g. 204 items with
     * 102.
     */
    public static boolean isFullPage(ArrayList<AvatarItem> items, int pageSize) {
        if (ListUtil.isEmptyOrNull(items)) {
            return false;
        }
        return items.size() % pageSize == 0;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadAvatarList(int page, int pageSize) {
        // Created once and reused; AvatarListCallback writes into this instance and posts it.
        if (listData == null) {
            listData = new AvatarListData();
        }
        // Takes the value from setPageSize, not the pageSize argument sent below.
        listData.hashCode = this.pageSize;
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        HttpHelper.getInstance(application).get(ApiUrls.WEB_HOST + "v5/avatar/frameList?", param, new AvatarListCallback(this));
    }

    public void buyAvatar(BaseActivity activity, String userid, String giftid) {
        // Kept for AvatarBuyCallback, which reports errors on it.
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new AvatarBuyResult();
        }
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", giftid);
        param.add("tousernumber", userid);
        HttpHelper.getInstance(application).get(ApiUrls.WEB_HOST + "v5/avatar/buyFrame?", param, new AvatarBuyCallback(this));
    }
}

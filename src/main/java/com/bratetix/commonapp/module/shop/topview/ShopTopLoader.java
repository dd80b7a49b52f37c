package com.bratetix.commonapp.module.shop.topview;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Loads the tabs of the shop or the props page and posts them as ShopTopData tagged with the type
 * set here.
 */
public class ShopTopLoader {
    Application application;
    BaseActivity activity;
    final ShopTopData topData = new ShopTopData();

    public ShopTopLoader(Application application, BaseActivity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void setType(int type) {
        topData.type = type;
    }

    public void loadShopTopList() {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("type", String.valueOf(topData.type));
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/shop/top?", param, new ShopTopCallback(this));
    }
}

package com.bratetix.commonapp.module.shop.topview;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the tabs; the tab the server marks as default comes selected. A bad reply or a failure
 * posts nothing and shows the error on the screen that asked.
 */
class ShopTopCallback extends HttpCallback {
    final ShopTopLoader loader;

    ShopTopCallback(ShopTopLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ShopTopListResponse response = new Gson().fromJson(result, ShopTopListResponse.class);
            if (!response.getApi_code().equals("200") || ListUtil.isEmptyOrNull(response.data)) {
                return;
            }
            for (ShopTopItem item : response.data) {
                item.selected = item.isDefaultOn();
            }
            loader.topData.items = response.data;
            EventBus.getDefault().post(loader.topData);
        } catch (Exception e) {
            loader.activity.showJsonException();
            HttpHelper.getInstance(loader.application).reportParseError(callMessage, result);
        }
    }
}

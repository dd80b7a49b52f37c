/*
 * Handles the reply that carries hot products and hot shops together, writing both into the shared
 * hotData object on the data manager and posting it on EventBus. The two fields always change
 * together: both are taken from the reply on api code "200". On any other code, a parse exception
 * or a transport failure, both are set to null. Subscribers such as
 * YuShangMainActivity.onHotDataResult get the pair in a single event.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YuShangExtraResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class YuShangExtraCallback extends HttpCallback {

    final YuShangDataManager outer;

    YuShangExtraCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.hotData.malls = null;
        outer.hotData.products = null;
        EventBus.getDefault().post(outer.hotData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            YuShangExtraResponse data = new Gson().fromJson(result, YuShangExtraResponse.class);
            if ("200".equals(data.getApi_code())) {
                // hot_product goes to products and hot_shop goes to malls; the activity passes
                // them to the hot view in that order.
                outer.hotData.products = data.hot_product;
                outer.hotData.malls = data.hot_shop;
            } else {
                outer.hotData.malls = null;
                outer.hotData.products = null;
            }
        } catch (Exception e) {
            outer.hotData.malls = null;
            outer.hotData.products = null;
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Posted once after either branch, so a failed parse still delivers a cleared pair.
        EventBus.getDefault().post(outer.hotData);
    }

}

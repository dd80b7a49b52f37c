/*
 * Handles the product search reply: the parsed list, or null on network failure, a non-"200"
 * api_code or unparseable JSON, is stored on owner.searchProductListData, and that shared holder
 * is posted on EventBus.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SearchProductListCallback extends HttpCallback {
    final YuShangDataManager owner;

    SearchProductListCallback(YuShangDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        owner.searchProductListData.list = null;
        EventBus.getDefault().post(owner.searchProductListData);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            ProduceListResponse user = gson.fromJson(s, ProduceListResponse.class);
            // Putting the literal first keeps a null api_code from throwing; it simply counts as a
            // failure.
            if ("200".equals(user.getApi_code())) {
                owner.searchProductListData.list = user.data;
            } else {
                owner.searchProductListData.list = null;
            }
        } catch (Exception e) {
            owner.searchProductListData.list = null;
            HttpHelper.getInstance(owner.application).handleResponseError(message, s);
        }
        EventBus.getDefault().post(owner.searchProductListData);
    }
}

/*
 * Receives the category product list reply, parses it with Gson and stores the products on the
 * owner's shared catesProductListData. The list is set to null on network failure, on a non-"200"
 * api_code or on a parse error, and the holder is then posted on the default EventBus.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CatesProductListCallback extends HttpCallback {
    final YuShangDataManager owner;

    CatesProductListCallback(YuShangDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        owner.catesProductListData.list = null;
        EventBus.getDefault().post(owner.catesProductListData);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        // Gson returns null for empty input, so getApi_code throws and the reply is handled in the
        // catch like malformed JSON.
        try {
            Gson gson = new Gson();
            ProduceListResponse user = gson.fromJson(s, ProduceListResponse.class);
            if ("200".equals(user.getApi_code())) {
                owner.catesProductListData.list = user.data;
            } else {
                owner.catesProductListData.list = null;
            }
        } catch (Exception e) {
            owner.catesProductListData.list = null;
            HttpHelper.getInstance(owner.application).handleResponseError(message, s);
        }
        EventBus.getDefault().post(owner.catesProductListData);
    }
}

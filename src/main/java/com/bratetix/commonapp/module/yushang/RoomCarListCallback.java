/*
 * Handles the room-car list reply by writing the parsed products, or null on any failure, into
 * owner.userProductListData and posting that holder on EventBus.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RoomCarListCallback extends HttpCallback {
    final YuShangDataManager owner;

    RoomCarListCallback(YuShangDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // This is the same holder instance that loadUserProductList fills, so UserProductListData
        // subscribers receive room-car results through it too; a null list marks a failed request.
        owner.userProductListData.list = null;
        EventBus.getDefault().post(owner.userProductListData);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            ProduceListResponse user = gson.fromJson(s, ProduceListResponse.class);
            if ("200".equals(user.getApi_code())) {
                owner.userProductListData.list = user.data;
            } else {
                owner.userProductListData.list = null;
            }
        } catch (Exception e) {
            owner.userProductListData.list = null;
            HttpHelper.getInstance(owner.application).handleResponseError(message, s);
        }
        EventBus.getDefault().post(owner.userProductListData);
    }
}

/*
 * Handles the reply to the fan-list request that FansGroupLoader.loadUserList sends. The body is
 * parsed into FGUserListResponse, and its data list is copied into the loader's shared
 * FGUserListData only when the api code is "200". A non-200 code, a parse exception or a network
 * failure leaves the list null. The holder, which still carries the room number set before the
 * request, is posted on EventBus on every path.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.fgusers.FGUserListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class FGUserListCallback extends HttpCallback {
    final FansGroupLoader loader;

    FGUserListCallback(FansGroupLoader serviceLoader) {
        this.loader = serviceLoader;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable e) {
        super.onFailure(cm, e);
        loader.userListData.list = null;
        EventBus.getDefault().post(loader.userListData);
    }

    @Override
    public void onSuccess(CallMessage cm, String result) {
        super.onSuccess(cm, result);
        try {
            FGUserListResponse responseData = new Gson().fromJson(result, FGUserListResponse.class);
            if ("200".equals(responseData.getApi_code())) {
                loader.userListData.list = responseData.data;
            } else {
                loader.userListData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(loader.application).logParseError(cm, result);
            loader.userListData.list = null;
        }
        EventBus.getDefault().post(loader.userListData);
    }
}

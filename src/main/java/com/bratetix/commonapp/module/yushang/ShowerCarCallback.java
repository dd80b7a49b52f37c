/*
 * Handles the add-to-cart reply: it sets isOk on the owner's shared addToCartEvent and posts that
 * event, and shows errors through owner.activity as well.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ShowerCarCallback extends HttpCallback {
    final YuShangDataManager owner;

    ShowerCarCallback(YuShangDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        owner.activity.showNetException();
        // isOk is assigned on every path before posting because the same event object is reused;
        // otherwise a stale value from an earlier request would be delivered.
        owner.addToCartEvent.isOk = false;
        EventBus.getDefault().post(owner.addToCartEvent);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            ResponseResult user = gson.fromJson(s, ResponseResult.class);
            // A null api_code throws here and is handled by the catch as a failure.
            if (user.getApi_code().equals("200")) {
                owner.addToCartEvent.isOk = true;
            } else {
                owner.addToCartEvent.isOk = false;
                owner.activity.showToastShort(user.getApi_msg());
            }
        } catch (Exception e) {
            owner.addToCartEvent.isOk = false;
            HttpHelper.getInstance(owner.application).handleResponseError(message, "clan_detail?", s);
            owner.activity.showApiError("");
        }
        EventBus.getDefault().post(owner.addToCartEvent);
    }
}

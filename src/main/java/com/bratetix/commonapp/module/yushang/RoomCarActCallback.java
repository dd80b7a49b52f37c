/*
 * Handles the reply to a room-car action request: api_code "200" posts the owner's shared
 * roomCarActEvent. Otherwise the user is told through owner.activity with a toast, a
 * network-exception view or an API error, and no event is posted.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RoomCarActCallback extends HttpCallback {
    final YuShangDataManager owner;

    RoomCarActCallback(YuShangDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            ResponseResult user = gson.fromJson(s, ResponseResult.class);
            // A missing api_code makes equals throw, which lands in the catch and is reported as
            // an API error.
            if (user.getApi_code().equals("200")) {
                EventBus.getDefault().post(owner.roomCarActEvent);
            } else {
                owner.activity.showToastShort(user.getApi_msg());
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).handleResponseError(message, "clan_detail?", s);
            owner.activity.showApiError("");
        }
    }
}

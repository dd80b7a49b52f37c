/*
 * Fetches one item's details into the controller's shared chatOrderInfo and posts that object on
 * EventBus for every outcome. A network failure, a non-200 code or a parse error leaves orderInfo
 * null, which is how subscribers can tell that no data arrived.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.paidan.PaiDanItemResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取指定排单的信息
 */
class PaiDanItemCallback extends HttpCallback {

    final MessageController owner;

    PaiDanItemCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        owner.chatOrderInfo.orderInfo = null;
        EventBus.getDefault().post(owner.chatOrderInfo);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            PaiDanItemResponse response = gson.fromJson(result, PaiDanItemResponse.class);
            if (response.getApi_code().equals("200")) {
                owner.chatOrderInfo.orderInfo = response.data;
            } else {
                owner.chatOrderInfo.orderInfo = null;
            }
        } catch (Exception e) {
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
            // On the parse-error path the base error handling runs before the info is cleared. The
            // post below still follows either way.
            owner.chatOrderInfo.orderInfo = null;
        }

        EventBus.getDefault().post(owner.chatOrderInfo);
    }
}

/*
 * Stores the notice list from the response on the controller's shared dynamicTipList and posts
 * that object on EventBus. A network failure, a non-200 code and a parse error each set the list
 * to null before posting, so every completed request gives exactly one post, with null meaning no
 * data. Neither method calls the base HttpCallback implementation.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.message.NoticeListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态消息列表
 */
class NoticeListCallback extends HttpCallback {
    final MessageController owner;

    NoticeListCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.dynamicTipList.list = null;
        EventBus.getDefault().post(owner.dynamicTipList);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            NoticeListResponse response = gson.fromJson(result, NoticeListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<NoticeItem> arrayList = response.data;
                // Stored as parsed, so it may be an empty list, or null when the data field is
                // missing.
                owner.dynamicTipList.list = arrayList;
            } else {
                owner.dynamicTipList.list = null;
            }
        } catch (Exception e) {
            owner.dynamicTipList.list = null;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        EventBus.getDefault().post(owner.dynamicTipList);
    }
}

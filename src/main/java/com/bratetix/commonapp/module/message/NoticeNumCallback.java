/*
 * Writes the notice unread count from the response into the controller's shared noticeUnread
 * object and posts it on EventBus. Every outcome posts, and network failures, non-200 codes and
 * parse errors reset the count to 0 first.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.NoticeNumResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态未读数量
 */
class NoticeNumCallback extends HttpCallback {
    final MessageController owner;

    NoticeNumCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.noticeUnread.num = 0;
        EventBus.getDefault().post(owner.noticeUnread);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            NoticeNumResponse response = gson.fromJson(result, NoticeNumResponse.class);
            if (response.getApi_code().equals("200")) {
                // The success path goes through setNum, while the failure paths assign num
                // directly.
                owner.noticeUnread.setNum(response.data);
            } else {
                owner.noticeUnread.num = 0;
            }
        } catch (Exception e) {
            owner.noticeUnread.num = 0;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        EventBus.getDefault().post(owner.noticeUnread);
    }
}

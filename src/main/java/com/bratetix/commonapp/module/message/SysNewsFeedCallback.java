/*
 * Parses a system-news list response into the controller's shared yuXunHelpList and posts that
 * object on EventBus. A network failure, a non-200 code and a parse error each set the list to
 * null first, so each outcome produces exactly one post. Nothing is written to local storage.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SysNewsFeedCallback extends HttpCallback {

    final MessageController owner;

    SysNewsFeedCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.yuXunHelpList.list = null;
        EventBus.getDefault().post(owner.yuXunHelpList);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            SysNewsListResponse response = gson.fromJson(result, SysNewsListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<SysNewItem> arrayList = response.data;
                // Stored as parsed, so both an empty list and a missing data field (null) pass
                // through to subscribers unchanged.
                owner.yuXunHelpList.list = arrayList;
            } else {
                owner.yuXunHelpList.list = null;
            }
        } catch (Exception e) {
            owner.yuXunHelpList.list = null;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        EventBus.getDefault().post(owner.yuXunHelpList);
    }
}

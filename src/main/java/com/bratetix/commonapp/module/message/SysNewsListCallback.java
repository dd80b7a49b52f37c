/*
 * Parses a system-news list response into the controller's shared yuXunList and posts that object
 * on EventBus. Each failure kind (network, non-200 code, parse error) nulls the list before
 * posting, so subscribers get one post per request and read null as no data.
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

class SysNewsListCallback extends HttpCallback {

    final MessageController owner;

    SysNewsListCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.yuXunList.list = null;
        EventBus.getDefault().post(owner.yuXunList);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            SysNewsListResponse response = gson.fromJson(result, SysNewsListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<SysNewItem> arrayList = response.data;
                // Kept as parsed, so an empty list or a null data field reaches subscribers as it
                // is.
                owner.yuXunList.list = arrayList;
            } else {
                owner.yuXunList.list = null;
            }
        } catch (Exception e) {
            owner.yuXunList.list = null;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        EventBus.getDefault().post(owner.yuXunList);
    }
}

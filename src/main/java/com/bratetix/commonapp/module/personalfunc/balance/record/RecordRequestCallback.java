/*
 * Handles responses for the received-records list. It parses the JSON with Gson and, on api code
 * "200", replaces or appends items depending on startOffset. It then enables the load-more footer
 * only when the list holds a whole number of pages. Success and failure both end by posting
 * receiveListData to notify subscribers.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.record.ReceiveGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.ReceiveRecordItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class RecordRequestCallback extends HttpCallback {
    final ReceiveRecordFragment fragment;

    RecordRequestCallback(ReceiveRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
    //礼物列表
        if (fragment.receiveItems.size() % fragment.pageSize == 0 && fragment.receiveItems.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
                EventBus.getDefault().post(fragment.receiveListData);
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            ReceiveGiftRecordResponse gif = gson.fromJson(response, ReceiveGiftRecordResponse.class);//获取数据列表
            // Any other api code leaves the list unchanged.
            if (gif.getApi_code().equals("200")) {//请求成功
                ArrayList<ReceiveRecordItem> items = gif.items;//获取数据列表
                    //礼物
                if (fragment.startOffset != 1) {
                    //下拉刷新或第一次请求
                    fragment.receiveItems.clear();
                    fragment.clearListenerCache();
                }
                if (items == null || items.size() == 0) {
                } else {
                    fragment.receiveItems.addAll(items);
                }
            }
        } catch (Exception e) {//解析异常
        }

        if (fragment.receiveItems.size() % fragment.pageSize == 0 && fragment.receiveItems.size() != 0) {
            fragment.pullLayout.setCanPullFoot(true);
        } else {
            fragment.pullLayout.setCanPullFoot(false);
        }
                EventBus.getDefault().post(fragment.receiveListData);

    }
}

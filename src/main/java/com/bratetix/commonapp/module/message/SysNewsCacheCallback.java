/*
 * Refreshes the system message list and the persisted MessageCache marker for the newest system
 * message. On a 200 code it stores the list on the shared sysMsgList and compares the first item's
 * id with lastsysid. A new id is stored and marked unread. An empty list clears the id and marks
 * it read. The cache is then saved. Every outcome posts sysMsgList, with a null list after any
 * failure.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息 用来刷新本地缓存数据的
 */
class SysNewsCacheCallback extends HttpCallback {
    final MessageController owner;

    SysNewsCacheCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.sysMsgList.list = null;
        EventBus.getDefault().post(owner.sysMsgList);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            SysNewsListResponse response = gson.fromJson(result, SysNewsListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<SysNewItem> arrayList = response.data;
                owner.sysMsgList.list = arrayList;
                MessageCache messageCache = MessageCache.getCache(owner.application);
                if (!ListUtil.isEmptyOrNull(arrayList)) {
                    // Only the first item is compared. With "a" cached, a first item "b" stores
                    // "b" as unread, while a first item "a" leaves the read flag as it was. A null
                    // item id throws, and the catch handles it.
                    SysNewItem item = arrayList.get(0);
                    if (!item.id.equals(messageCache.lastsysid)) {
                        messageCache.lastsysid = item.id;
                        messageCache.lastsysisread = false;
                    }
                } else {
                    messageCache.lastsysid = null;
                    messageCache.lastsysisread = true;
                }
                // Saved on every 200 response, even when neither field changed.
                MessageCache.saveCache(owner.application, messageCache);
            } else {

                owner.sysMsgList.list = null;
            }
        } catch (Exception e) {

            owner.sysMsgList.list = null;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        EventBus.getDefault().post(owner.sysMsgList);
    }
}

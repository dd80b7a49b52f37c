/*
 * Syncs the server's group list into the local conversation table. Each group maps to a
 * conversation keyed by ChatMessage.genGroupId. Unknown groups are inserted with conver_type 1 and
 * the current time, and known ones are rewritten when their name differs. If anything was inserted
 * or updated, the controller's shared NewXmppMessageEvent is posted once. Failures and non-200
 * codes change nothing and post nothing.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupItem;
import com.bratetix.commonapp.pojo.message.GroupListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.socket.ChatMessage;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DateUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 群组列表
 */
class GroupListCallback extends HttpCallback {
    final MessageController owner;

    GroupListCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            GroupListResponse response = gson.fromJson(result, GroupListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<GroupItem> list = response.data;
                // A null or empty list leaves the table as it is. No conversation is deleted here,
                // even if its group is no longer listed.
                if (!ListUtil.isEmptyOrNull(list)) {
                    // Collapses all changes into one post, so inserting three groups still sends a
                    // single event.
                    boolean needUpdateTotal = false;
                    ConversationDao conversationDao = owner.getConversationDao();
                    for (GroupItem item : list) {
                        String gid = ChatMessage.genGroupId(item.group_id);
                        Conversation conversation = conversationDao.queryGroup(gid);
                        if (conversation == null) {
                            conversation = new Conversation();
                            conversation.groupid = gid;
                            conversation.groupname = item.name;
                            conversation.grouppic = item.image;
                            // New group conversations get the current time in milliseconds.
                            conversation.time = DateUtil.getCurrentMS();
                            conversation.conver_type = 1;
                            conversationDao.insert(conversation);
                            needUpdateTotal = true;
                        } else {
                            // Only a name difference triggers a write, so a new image under an
                            // unchanged name is not stored. A null stored name throws here, and
                            // the catch stops processing the remaining items.
                            if (!conversation.groupname.equals(item.name)) {
                                conversation.groupname = item.name;
                                conversation.grouppic = item.image;
                                conversationDao.update(conversation);
                                needUpdateTotal = true;
                            }
                        }
                    }
                    if (needUpdateTotal) {
                        // Created lazily with "0" and then reused by this and other callbacks, so
                        // every post sends the same object.
                        if (owner.newMessageEvent == null) {
                            owner.newMessageEvent = new NewXmppMessageEvent("0");
                        }
                        EventBus.getDefault().post(owner.newMessageEvent);
                    }
                }
            }
        } catch (Exception e) {
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
    }
}

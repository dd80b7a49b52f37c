/*
 * Keeps one order conversation row in line with the newest order message from the server. On a 200
 * code it finds or creates that row with type 7, sets unreadcount to 0 or 1 depending on whether
 * the order id changed, and refreshes the time and text. It posts the shared NewXmppMessageEvent
 * only when the stored order id changed. Network failures do nothing.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.OrderNewResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.NewXmppMessageEvent;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * 最新一条订单消息
 */
class OrderNewCallback extends HttpCallback {
    final MessageController owner;

    OrderNewCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            OrderNewResponse response = gson.fromJson(result, OrderNewResponse.class);
            if (response.getApi_code().equals("200")) {
                ConversationDao conversationDao = owner.getConversationDao();
                // Looked up through queryOrderConversation and created on first use, then updated
                // in place below.
                Conversation conversation = conversationDao.queryOrderConversation();
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.type = 7;
                    conversationDao.insert(conversation);
                }
                // Remembers the order id from before this response. null becomes "" so the
                // comparison further down cannot throw.
                String lastname = conversation.remotename;
                if (lastname == null) {
                    lastname = "";
                }
                // It compares with and stores into remotename, so the else branch runs only when
                // a different order arrives.
                if (response.orderid.equals(conversation.remotename)) {
                    // The same order id again counts as seen, so unreadcount drops back to 0 even
                    // if it was 1.
                    conversation.unreadcount = 0;
                } else {
                    conversation.remotename = response.orderid;
                    conversation.unreadcount = 1;
                }
                // Scales createtime by 1000, the millisecond scale used for conversation.time
                // elsewhere, such as DateUtil.getCurrentMS in the group sync. For example, 1,000
                // becomes 1,000,000. The L suffix makes this long arithmetic.
                conversation.time = response.createtime * 1000L;
                conversation.text = response.content;
                conversationDao.update(conversation);
                // For a freshly created row lastname is "", so any non-empty order id leads to a
                // post.
                if (!lastname.equals(conversation.remotename)) {
                    if (owner.newMessageEvent == null) {
                        owner.newMessageEvent = new NewXmppMessageEvent("0");
                    }
                    EventBus.getDefault().post(owner.newMessageEvent);
                }
            }
        } catch (Exception e) {
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {

    }
}

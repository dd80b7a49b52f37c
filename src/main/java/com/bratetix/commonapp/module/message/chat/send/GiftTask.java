/*
 * Builds a gift chat row from the sender's current gift fields, stores it and shows it before the
 * network send, then stores the send result. Posting userNewChatData first makes the row appear at
 * once; posting userChatData afterwards refreshes the list with the outcome.
 */
package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.commonapp.R;
import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

import lib.util.DateUtil;

/**
 * 礼物已付款后，在后台存一条礼物消息、显示、发出，再记下结果（同 sendText 的流程，不再扣费）。
 */
class GiftTask implements Runnable {
    final MessageSender sender;

    GiftTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        ChatTable table = new ChatTable();
        table.type = 3;
        table.remotename = sender.remoteName;
        table.remoteid = sender.remoteId;
        table.remoteavatar = sender.getRemoteAvatar();
        table.time = DateUtil.getCurrentMS();
        if (sender.chatType == 1) {
            table.groupid = sender.remoteId;
            table.groupname = sender.remoteName;
        }
        // Saved as sent successfully up front; the real result overwrites this after
        // sendGiftMessage returns.
        table.issend = true;
        table.success = true;
        table.text = sender.activity.getResources().getString(R.string.module_smack_gift);
        table.giftid = sender.giftId;
        table.giftname = sender.giftName;
        table.giftcount = sender.giftCount;
        table.giftpic = sender.giftPic;
        // With no conversation yet, updateConversation creates one, because the row needs
        // conversation.id before it is inserted.
        if (sender.conversation == null) {
            sender.updateConversation(table);
        }
        table.conversation_id = sender.conversation.id;
        table.id = sender.getMessageDao().insert(table);
        // With a loaded message list the row is appended there directly; otherwise it travels in
        // the event as tempMessage.
        if (sender.messageList != null) {
            sender.messageList.add(table);
            sender.userNewChatData.tempMessage = null;
        } else {
            sender.userNewChatData.tempMessage = table;
        }
        EventBus.getDefault().post(sender.userNewChatData);

        table.success = sender.sendGiftMessage();
        sender.getMessageDao().update(table);
        EventBus.getDefault().post(sender.userChatData);
        sender.updateConversation(table);
    }
}

/*
 * A thread that takes the conversation from the given ItemClickListener and sets its unread count
 * to zero. It saves the conversation through a new MessageController's conversation DAO, then asks
 * for the unread totals to be recounted.
 */
package com.bratetix.commonapp.module.message.activity.adapter;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.smack.db.table.Conversation;

/**
 * 打开派单页后，在后台把派单会话标为已读并重新统计未读
 */
class H5OpenTask extends Thread {
    final ConversationAdapter.ItemClickListener listener;

    H5OpenTask(ConversationAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Conversation conversation = listener.conversation;
        conversation.unreadcount = 0;
        new MessageController(App.getApp()).getConversationDao().update(conversation);
        // Runs after the update, so the recount sees zero unread for this conversation.
        MessageController.queryUnRead();
    }
}

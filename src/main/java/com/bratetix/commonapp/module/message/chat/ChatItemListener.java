/*
 * Passes a message that the user chose to resend back to the fragment's chat manager for another
 * dispatch.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.adapter.ResendListener;
import com.bratetix.smack.db.table.ChatTable;

/**
 * 点了发送失败消息旁的重发
 */
class ChatItemListener implements ResendListener {
    final ChatFragment fragment;

    ChatItemListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resend(ChatTable item) {
        // No field of the row is reset here; dispatchMessage receives it unchanged.
        fragment.chatManager.dispatchMessage(item);
    }
}

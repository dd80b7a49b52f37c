/*
 * Callback contract that receives the failed chat row to be sent again.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 重发一条发送失败的消息
 */
public interface ResendListener {
    void resend(ChatTable item);
}

/*
 * Data holder for one list of chat rows.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;

/**
 * 读出的一页历史消息（插到列表前面）；发送结束后也用它通知刷新
 */
public class UserChatData {
    public ArrayList<ChatTable> list;
}

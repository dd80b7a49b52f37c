/*
 * Data holder for a list of new chat rows plus one optional single message.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;

/**
 * 新消息（接在列表后面）；tempMessage 为刚发出、列表里还没有的一条
 */
public class UserNewChatData {
    public ArrayList<ChatTable> list;
    public ChatTable tempMessage;
}

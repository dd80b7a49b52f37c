/*
 * The payload of one conversation load, holding the full list, the list split by friendship and
 * the stranger unread count.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

/**
 * 会话列表；friendlist/nofriendlist 为按好友关系分开的列表，nofriendunread 为陌生人的未读数
 */
public class AllConversationData {
    public ArrayList<Conversation> list;
    public ArrayList<Conversation> friendlist;
    public ArrayList<Conversation> nofriendlist;
    public int nofriendunread;
}

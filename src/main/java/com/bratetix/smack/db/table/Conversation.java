/*
 * One row of the conversation table, kept per remote user or group with the fields of its latest
 * message and an unread count; TableRows stores each public non-transient field as a column of the
 * same name.
 */
package com.bratetix.smack.db.table;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 会话表：每个对方用户或群一行，保存最后一条消息和未读数。type 为 7 的是派单会话。
 */
@Entity(tableName = "table_conversation")
public class Conversation implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String remoteid;
    public String remotename;
    public String remoteavatar;
    public String groupid;
    public String groupname;
    public String grouppic;
    public int conver_type;//0 单聊 1 群聊
    /**
     * Sort key for the conversation list queries, newest first.
     */
    public long time;
    public int type;
    public String text;
    public String file;
    public String latlng;
    public String address;
    public String lat;
    public String lng;
    public String giftid;
    public String giftname;
    public String giftcount;
    public String giftpic;
    public int unreadcount;
    /**
     * Stored as 1 or 0 and read back as true for any non-zero value.
     */
    public boolean issend;

    //以下只用于列表里的固定入口行，不入库
    @Ignore
    public transient int item_type;
    @Ignore
    public transient String title;
    @Ignore
    public transient String content;
}

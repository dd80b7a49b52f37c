/*
 * Room entity for table_chatrecord; lastmsgTime maps to column lastmsg_time, and an id of 0 lets
 * Room generate one.
 */
package com.bratetix.smack.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 最后收到消息的时间，上线时告诉服务器从哪里补发。
 */
@Entity(tableName = "table_chatrecord")
public class ChatRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "lastmsg_time")
    public long lastmsgTime;
    public int type;//XmppConstant.MESSAGE_RECORDTYPE_*
}

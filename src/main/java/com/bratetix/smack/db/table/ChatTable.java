/*
 * Room entity for table_chat whose field names are the column names, as the validation in
 * XmppDataBaseOpenDelegate requires. Booleans are stored as INTEGER 0 or 1, so issend false is
 * what ChatDao's issend = 0 filter selects. An id of 0 lets Room assign the key.
 */
package com.bratetix.smack.db.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 聊天记录表：一行一条消息。单聊时 remoteid 是对方，群聊时 groupid 是群；issend 为自己发出。
 */
@Entity(tableName = "table_chat")
public class ChatTable implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long conversation_id;
    public String remoteid;
    public String remotename;
    public String remoteavatar;
    public String groupid;
    public String groupname;
    public int conver_type;//0 单聊 1 群聊
    public long time;
    public boolean issend;
    public boolean success;
    public int type;//XmppConstant.MESSAGE_TYPE_*
    public String text;
    public String file;//本地文件
    public String fileurl;//远程地址
    public long interval;//语音时长，毫秒
    public String giftid;
    public String giftname;
    public String giftcount;
    public String giftpic;
    public String latlng;
    public String address;
    public String lat;
    public String lng;
    public int reviewcount = -1;//图片可查看次数，-1 不限
    public String picid;
    public boolean isScreenshoted;
    public String valied;//邀约状态
    public String ticket_id;
    public String roomnumber;
    public String price;
    public String intro;
    public String btnname;
    public String netimg;
    public String validtime;
    public String extraname;
    public String userpageid;
    public String productid;
    public String dynamicid;
}

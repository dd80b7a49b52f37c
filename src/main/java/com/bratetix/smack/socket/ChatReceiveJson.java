/*
 * Target shape of one incoming websocket json message, with fields named after its keys and small
 * tests on the action, the target and the sender flag. Which fields are filled depends on the
 * action.
 */
package com.bratetix.smack.socket;

import com.bratetix.smack.xml.ExtraInfoXML;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

/**
 * websocket 收到的一条 json。action：ping、chat、hello、groupchat、rememberchange、
 * groupCreateSuccess、changeInfo、send_fail、reflush_balance 等；ts 为秒。
 */
public class ChatReceiveJson {
    public static final String ROOM_PREFIX = "room_";

    public String action;
    public String from;
    public String to;
    public String ts;
    public String msg;
    public String sys;//"1" 表示服务器代发
    public String userid;
    public String balance;
    public String groupid;
    public String name;
    public String image;
    public String groupname;
    public String grouppic;
    public ChatBody body;
    public UserInfoXML userinfo;
    public UserInfoXML to_userinfo;
    public FileXML fileinfo;
    public GiftXML giftinfo;
    public LocationInfoXML locationinfo;
    public InformXML informinfo;
    public InviteInfoXML inviteinfo;
    public ExtraInfoXML extrainfo;

    public boolean isPing() {
        return "ping".equals(action);
    }

    //发到直播间喇叭频道的群消息
    public boolean isRoomChat() {
        // For example, a target of room_88 counts as room chat; a null or any other target does
        // not.
        return to != null && to.startsWith(ROOM_PREFIX);
    }

    public boolean isSysSend() {
        // Only the exact string 1 counts; null or any other value gives false.
        return "1".equals(sys);
    }

    public String getGroupId() {
        // Returns groupid as received, without stripping any group prefix.
        return groupid;
    }
}

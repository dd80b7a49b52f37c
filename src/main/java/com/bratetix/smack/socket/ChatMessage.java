/*
 * Outgoing chat message. The constructor sets action chat, and setToUserId or setToGroupId then
 * sets the action and the target. When SocketMessage.toString serializes it, the optional info
 * objects become nested json objects, and any left unset are left out.
 */
package com.bratetix.smack.socket;

import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InformXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

/**
 * 单聊或群聊消息。服务器上的群 id 在聊天里写作 GROUP_PREFIX + id，以免和用户 id 混淆。
 */
public class ChatMessage extends SocketMessage {
    public static final String GROUP_PREFIX = "group_";

    String to;
    public UserInfoXML userinfo;
    public ChatBody body;
    public FileXML fileinfo;
    public GiftXML giftinfo;
    public LocationInfoXML locationinfo;
    public InformXML informinfo;
    public InviteInfoXML inviteinfo;

    public ChatMessage() {
        super("chat");
    }

    public static String genGroupId(String groupId) {
        // For example, group id 12 becomes group_12.
        return GROUP_PREFIX + groupId;
    }

    //不是群 id 时原样返回
    public static String deGroupId(String chatGroupId) {
        // Reverses genGroupId: group_12 gives 12, while u7 or null come back unchanged.
        if (chatGroupId != null && chatGroupId.startsWith(GROUP_PREFIX)) {
            return chatGroupId.substring(GROUP_PREFIX.length());
        }
        return chatGroupId;
    }

    public void setToUserId(String userId) {
        action = "chat";
        to = userId;
    }

    public void setToGroupId(String groupId) {
        action = "groupchat";
        to = groupId;
    }
}

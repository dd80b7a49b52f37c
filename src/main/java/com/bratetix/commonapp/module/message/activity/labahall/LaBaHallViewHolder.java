/*
 * Builds a sender-info extension from the activity's user cache and room number, then sends the
 * activity's current content. When the activity holds a multi-user chat, the content goes there as
 * a Message. When it does not, the content goes as a ChatMessage through the XMPP manager to the
 * laba channel. Every activity field is read at run time, so the content must be set before the
 * task runs.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.util.Log;

import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.ChatReceiveJson;
import com.bratetix.smack.xml.UserInfoXML;

import org.jivesoftware.smack.packet.Message;

import lib.util.DateUtil;

/**
 * 在后台发出一条喇叭：有喇叭大厅聊天室时发到聊天室，否则经 websocket 发到喇叭频道。
 */
class LaBaHallViewHolder implements Runnable {
    //websocket 上的喇叭频道
    static final String LABA_CHANNEL = ChatReceiveJson.ROOM_PREFIX + "laba";
    final LaBaMsgListActivity activity;

    LaBaHallViewHolder(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfoXML userinfo = new UserInfoXML();
        userinfo.setUserid(activity.userCache.userid);
        userinfo.setName(activity.userCache.nickname);
        userinfo.setAvatar(activity.userCache.update_avatar_time);
        // The send time comes from the current millisecond clock when the task runs, not when it
        // is constructed.
        userinfo.setTime(String.valueOf(DateUtil.getCurrentMS()));
        userinfo.setRoomnumber(activity.roomNumber);
        try {
            // A null multiUserChat selects the channel path; both paths carry the same userinfo.
            if (activity.multiUserChat != null) {
                Message message = new Message();
                message.setBody(activity.content);
                message.addExtension(userinfo);
                activity.multiUserChat.sendMessage(message);
            } else {
                ChatMessage send = new ChatMessage();
                send.userinfo = userinfo;
                send.body = new ChatBody();
                send.body.content = activity.content;
                send.setToGroupId(LABA_CHANNEL);
                activity.xmppManager.sendCompressedMessage(send.toString());
            }
        } catch (Exception e) {
            Log.e("LaBaHall", e.toString(), e);
        }
    }
}

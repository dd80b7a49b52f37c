/*
 * Plain payload of public string fields describing one invite to post into chat.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * 要在聊天里发一条邀约（一对一视频、派单、语音通话）
 */
public class SendInviteData {
    public String ticketid;
    public String roomnumber;
    public String valied;
    public String invite_type;
}

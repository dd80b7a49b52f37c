package com.bratetix.commonapp.module.message.chat.event;

/**
 * 邀约房间是否还有效；chat_id 为邀约消息的 id，有效时 roomnumber 为要进的房间
 */
public class TicketCheckData {
    public long chat_id;
    public boolean success;
    /**
     * Only meaningful when success is true.
     */
    public String roomnumber;
}

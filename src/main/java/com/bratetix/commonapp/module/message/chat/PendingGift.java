/*
 * Receiver and gift data held until the matching send result arrives.
 */
package com.bratetix.commonapp.module.message.chat;

public class PendingGift {

    public String receiverId;
    public String receiverNick;
    public String receiverAvatar;
    public String giftId;

}

/*
 * Event carrying the id of the gift that the gift panel should select.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 点了聊天里的礼物消息，在礼物面板选中 giftId
 */
public class GiftItemEvent {
    public String giftId;
}

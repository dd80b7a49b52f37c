/*
 * Forwards a gift sent from the panel to the activity's pending-gift handling, turning the count
 * into a string; the nickname and total are not passed on.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

/**
 * 在礼物面板送礼：先付款（请求结果到了再在聊天里显示礼物消息）
 */
class GiftRoomListener extends RoomGiftRL.GiftSendListener {
    final ChatActivity activity;

    GiftRoomListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendGift(String touserid, String tonickname, String gfitid, int giftcount, int total, String giftname, String pic) {
        //addPendingGift 依次收 接收人、礼物 id、数量、礼物名、礼物图
        activity.addPendingGift(touserid, gfitid, String.valueOf(giftcount), giftname, pic);
    }
}

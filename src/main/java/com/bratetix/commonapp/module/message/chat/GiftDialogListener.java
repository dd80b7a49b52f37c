/*
 * Handles a gift sent from the chat's gift panel. It pays on a background thread through
 * RoomRequestManager and sends the gift message only if payment succeeds. The panel is hidden
 * straight away.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * 聊天页礼物面板送礼：在后台付款，成功后发出礼物消息
 */
class GiftDialogListener extends com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL.GiftSendListener {
    final ChatFragment fragment;

    GiftDialogListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendGift(String touserid, String tonickname, String gfitid, int giftcount, int total, String giftname, String pic) {
        final BaseActivity activity = (BaseActivity) fragment.getActivity();
        final String count = String.valueOf(giftcount);
        // The pay request is synchronous, so it runs on a new thread; sendGiftAsync runs only when
        // it returns true.
        new Thread(() -> {
            if (new RoomRequestManager(activity).sendGiftSync(touserid, gfitid, count)) {
                fragment.chatManager.sendGiftAsync(gfitid, giftname, count, pic);
            }
        }).start();
        // Runs before the payment result is known, so the panel closes whether or not payment
        // succeeds.
        fragment.hideGiftPanel();
    }
}
